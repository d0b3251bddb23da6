/*
 * Holds shared static feedback configuration: language code constants, a public language provider
 * slot, and a map of extra parameters that is replaced as a whole on each set.
 */
package com.didichuxing.afanty.common;

import java.util.HashMap;
import java.util.Map;

public class FeedbackConfig {

  public final static String PORTUGAL = "portugal";
  public final static String LANG_EN_US = "en-US";
  public final static String LANG_ZH_TW = "zh-TW";
  public final static String LANG_ZH_HK = "zh-HK";
  public final static String LANG_ZH_CN = "zh-CN";


  public static LanguageProvider languageProvider;

  /**
   * The map instance itself is never replaced; only its contents change.
   */
  private static Map<String, Object> extraParams = new HashMap<String, Object>();

  /**
   * Because the map is cleared before the guard, passing null or an empty map leaves no extra
   * parameters at all; otherwise the entries are copied, so later changes to the caller's map are
   * not seen here.
   */
  public static void setExtraParams(Map<String, Object> params) {
    extraParams.clear();
    if (params == null || params.isEmpty()) {
      return;
    }
    extraParams.putAll(params);
  }

  /**
   * This returns the live internal map, not a copy, so changes made through it change the stored
   * parameters.
   */
  public static Map<String, Object> getExtraParams() {
    return extraParams;
  }

  public interface LanguageProvider {
    String getLanguage();
  }
}
