package com.dalterio.sdk.safetyguard.business;

import androidx.annotation.Nullable;

import com.dalterio.sdk.safetyguard.api.ISceneParameters;
import com.dalterio.sdk.safetyguard.api.SafetyEventListener;

/**
 * What a dashboard dialog takes from the guard view that opened it.
 */
public interface SafetyGuardViewParameters {
  @Nullable
  SafetyEventListener getSceneEventListener();

  @Nullable
  ISceneParameters getParametersCallback();

  @Nullable
  OnDismissListener getOnDismissListener();

  interface OnDismissListener {
    /**
     * @param needRefreshShield true when the dashboard data was refreshed while it showed
     */
    void onDismiss(boolean needRefreshShield);
  }
}
