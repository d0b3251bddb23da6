package com.dalterio.sdk.safetyguard.business;

import android.content.Context;

import com.dalterio.sdk.safetyguard.api.ISceneParameters;
import com.dalterio.sdk.safetyguard.api.SafetyEventListener;
import com.dalterio.sdk.safetyguard.api.SafetyGuardView;

public interface SafetyGuardViewInterface {

  interface View {
    Context getContext();

    ISceneParameters getParametersCallback();

    SafetyEventListener getSceneEventListener();
  }

  interface Presenter {
    boolean openDashboard();

    void dismissWindow();

    void dragStart();

    void dragEnd();

    void attached(SafetyGuardView view);

    void detached();
  }

  /**
   * What the guard entry shows: title text, icon resource and a colour (-1: default).
   */
  class ViewModel {
    public final String content;
    public final int iconRes;
    public final int color;

    public ViewModel(String content, int iconRes, int color) {
      this.content = content;
      this.iconRes = iconRes;
      this.color = color;
    }
  }
}
