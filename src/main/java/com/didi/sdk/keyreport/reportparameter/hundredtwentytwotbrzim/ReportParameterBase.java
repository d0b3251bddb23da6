/*
 * Base for report parameter classes, giving fixed protocol and report versions and a default app
 * name.
 */
package com.didi.sdk.keyreport.reportparameter.hundredtwentytwotbrzim;

abstract class ReportParameterBase {
    // 各个版本号
    /** 协议版本号*/
    public final String protocolVersion = "1";
    /** 上报接口版本号*/
    public final String reportVersion = "1";
    /** app名*/
    public String appName = "didiappreport";
}
