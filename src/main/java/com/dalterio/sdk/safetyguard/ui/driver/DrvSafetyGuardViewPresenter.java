package com.dalterio.sdk.safetyguard.ui.driver;

import android.content.Context;

import com.dalterio.sdk.safetyguard.business.BaseSafetyGuardViewPresenter;
import com.dalterio.sdk.safetyguard.business.SafetyGuardViewInterface;
import com.dalterio.sdk.safetyguard.business.SafetyGuardViewParameters;

/**
 * Opens the driver dashboard dialog.
 */
public class DrvSafetyGuardViewPresenter extends BaseSafetyGuardViewPresenter {

  public DrvSafetyGuardViewPresenter(SafetyGuardViewInterface.View view, Context context) {
    super(view, context);
  }

  @Override
  public boolean openDashboard() {
    if (mDetached) {
      return false;
    }
    return showPickerDialog(new DrvDashboardDialog());
  }

  @Override
  protected SafetyGuardViewParameters.OnDismissListener getDismissListener() {
    return needRefreshShield -> mDialog = null;
  }
}
