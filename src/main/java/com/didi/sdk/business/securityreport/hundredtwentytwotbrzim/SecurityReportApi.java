/*
 * Empty final class with a private constructor, so it cannot be instantiated.
 */
package com.didi.sdk.business.securityreport.hundredtwentytwotbrzim;

public final class SecurityReportApi {

    private SecurityReportApi() {
    }

}
