/*
 * Forwards non-empty log text to LoginBaseFacade and drops empty text.
 */
package com.didi.unifylogin.utils;

import com.didi.sdk.util.TextUtil;
import com.didi.unifylogin.base.api.LoginBaseFacade;

public class LoginLog {

    public static void logWithTag(String tag, String text) {
        if (!TextUtil.isEmpty(text)) {
            // Tag and text are joined without a separator: "A" and "b" logs "Ab".
            LoginBaseFacade.getInstance().log(tag + text);
        }
    }

    /** The text already names its page. */
    public static void logWithTag(String text) {
        // No tag is added.
        log(text);
    }

    public static void log(String text) {
        if (!TextUtil.isEmpty(text)) {
            LoginBaseFacade.getInstance().log(text);
        }
    }

}
