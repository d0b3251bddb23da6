package com.dalterio.sdk.safetyguard.api;

/**
 * Parameters the hosting scene hands to the safety guard.
 */
public interface ISceneParameters {
  /**
   * Token the dashboard is requested with.
   */
  String getToken();
}
