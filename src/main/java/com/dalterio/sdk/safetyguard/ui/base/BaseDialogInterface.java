package com.dalterio.sdk.safetyguard.ui.base;

import com.dalterio.sdk.safetyguard.business.SafetyGuardViewParameters;
import com.dalterio.sdk.safetyguard.net.ApiResult;

public interface BaseDialogInterface {

  interface View {
    void updateView(ApiResult result, boolean isCache);

    SafetyGuardViewParameters getSafetyGuardViewParameters();
  }

  interface Presenter {
    void getDashboardConfig();

    void destroy();
  }
}
