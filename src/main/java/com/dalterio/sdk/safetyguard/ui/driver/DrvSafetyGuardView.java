package com.dalterio.sdk.safetyguard.ui.driver;

import com.dalterio.sdk.safetyguard.api.SafetyGuardView;
import com.dalterio.sdk.safetyguard.business.SafetyGuardViewInterface;
import com.dalterio.sdk.safetyguard.ui.base.BaseSafetyGuardView;

/**
 * Driver guard entry: shows the title and opens the driver dashboard.
 */
public class DrvSafetyGuardView extends BaseSafetyGuardView {

  public DrvSafetyGuardView(SafetyGuardView view) {
    super(view);
  }

  @Override
  public SafetyGuardViewInterface.Presenter getPresenter() {
    return new DrvSafetyGuardViewPresenter(mView, mContext);
  }

  @Override
  public void setTitleContent(String content, String subContent) {
    mView.setTitle(content);
  }
}
