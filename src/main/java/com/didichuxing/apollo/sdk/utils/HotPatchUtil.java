package com.didichuxing.apollo.sdk.utils;

public class HotPatchUtil {
    /**
     * 始终返回 true
     *
     * @return 是否生效
     */
    public static boolean isEnabled() {
        // Fixed at true, so every caller takes the enabled branch.
        return true;
    }

}
