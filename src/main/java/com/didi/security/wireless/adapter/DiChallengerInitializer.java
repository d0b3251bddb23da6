/*
 * Starts ChallengeSdk with the given context, swallowing any Throwable so init itself never
 * throws.
 */
package com.didi.security.wireless.adapter;

import android.content.Context;

import com.didichuxing.security.challenge.ChallengeSdk;

public class DiChallengerInitializer {

    public static void init(Context context) {
        try {
            ChallengeSdk.init(context);
        } catch (Throwable th) {
            // do nothing
        }
    }

}
