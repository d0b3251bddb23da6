/*
 * Writes info and error messages to the Android log under the shared feedback tag.
 */
package com.didichuxing.afanty.common.util;

import android.util.Log;

public class OmegaLog {

  public static void logInfo(String str) {
    Log.i(FeedbackConstants.TAG, str);
  }

  public static void logError(String str) {
    Log.e(FeedbackConstants.TAG, str);
  }
}
