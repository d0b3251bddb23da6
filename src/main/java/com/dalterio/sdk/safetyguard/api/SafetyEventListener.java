package com.dalterio.sdk.safetyguard.api;

/**
 * Events of the safety guard dashboard reported to the hosting scene.
 */
public interface SafetyEventListener {
  void onDismissDialog();

  void onCallClick(int position, String clickDetail);
}
