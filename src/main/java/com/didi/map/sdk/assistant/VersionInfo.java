package com.didi.map.sdk.assistant;

import com.didi.map.sdk.assistant.log.AssistantLogger;

public class VersionInfo {

    /**
     * 记录版本信息
     */
    public static void reportVersion() {
        AssistantLogger.getInstance().log("V_INFO", "v" + AssistantConfig.VERSION_CODE + ":" + AssistantConfig.LIB_VERSION
                + " build_app_type:" + AssistantConfig.APP_TYPE);
    }

}
