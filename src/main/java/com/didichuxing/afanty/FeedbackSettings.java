/*
 * Holds process-wide feedback switches: an enabled flag and a source tag, both kept in static
 * fields with public accessors, and a language provider whose change also rebuilds the
 * floating-view menu.
 */
package com.didichuxing.afanty;

import com.didichuxing.afanty.common.FeedbackConfig;
import com.didichuxing.omega.sdk.feedback.FeedbackActivator;
import com.didichuxing.omega.sdk.feedback.FloatingViewState;
import com.didichuxing.omega.sdk.feedback.util.SwarmUtil;
import com.didichuxing.omega.sdk.uicomponents.floatingview.FloatingViewApi;

public class FeedbackSettings {

  /**
   * The tag starts as "liaoyuan" until setSourceTag replaces it, and any string, including null,
   * is accepted.
   */
  private static String sourceTag = "liaoyuan";

  /**
   * This flag is false until setEnabled(true) is called.
   */
  private static boolean enabled;

  public static boolean isEnabled() {
    return enabled;
  }

  public static void setEnabled(boolean enabled) {
    FeedbackSettings.enabled = enabled;
  }

  public static String getSourceTag() {
    return sourceTag;
  }

  public static void setSourceTag(String sourceTag) {
    FeedbackSettings.sourceTag = sourceTag;
  }

  public static void setLanguageProvider(
      FeedbackConfig.LanguageProvider languageProvider) {
    // The provider is stored before the floating view is torn down and the dynamic menu is cleared
    // and reloaded, so the reload runs with the new provider already in place and old menu items
    // are gone before the new ones load.
    FeedbackConfig.languageProvider = languageProvider;
    FloatingViewApi.uninit();
    FloatingViewState.getInstance().clearDynamicMenuItem();
    FeedbackActivator.loadDynamicMenu(SwarmUtil.getApplication());
  }
}
