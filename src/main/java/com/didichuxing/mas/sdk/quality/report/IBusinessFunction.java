package com.didichuxing.mas.sdk.quality.report;

/**
 * 业务功能调用接口
 */

public class IBusinessFunction {

    // 应用信息
    public static AppInfo appInfo;
    /**
     * 应用信息
     */
    public interface AppInfo {
        // 获取appkey
        public String getAppKey();

        // 获取编译类型
        public String getBuildType();

        // 是否是调试模式
        public boolean isDebug();

        // 获取apk的versionCode
        public int getVersionCode();

        // 获取SDK版本号
        public String getSdkVersion();
    }

}
