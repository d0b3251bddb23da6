package com.didichuxing.bigdata.dp.locsdk;

/**定位sdk 常量类型的配置项*/
public final class BuildConfig {

     /** 是否为调试构建 */
     public static final boolean DEBUG = false;

     /** 定位sdk 版本名 */
     public static final String versionName = "4.0.2.81-ralterix";

     public static final String buildTime = "202510291714"; //yyyyMMddHHmm

     public static final String commitHash = "";

    public static final long buildTimestamp = 1761729262839L; // epoch millis

     public static final      String buildType = "release";

     public static final String applicationId = "com.didichuxing.bigdata.dp.locsdk";

}
