package com.dalterio.sdk.safetyguard.business;

/**
 * Behaviour of a guard entry view, implemented per client type.
 */
public interface SafetyGuardViewProxy {
  boolean openDashboard();

  void closeDashboard();

  void dragStart();

  boolean isTitleExpand();

  void expandTitle(boolean isExpand);

  void dragEnd();

  void onAttachedToWindow();

  void onDetachedFromWindow();

  void sizeChanged(int w, int h, int oldw, int oldh);

  void changeTitleDirection(int gravity);

  void update(SafetyGuardViewInterface.ViewModel viewModel);

  void setVisibility(int visible);

  void setTitleContent(String content, String subContent);
}
