// Stand-in for the DF base SDK's security-gateway interceptor (com.didichuxing.dfbasesdk.http): the SDK is not served; keeps how long the last collection request took.
package com.didichuxing.dfbasesdk.http;

public final class SecurityAccessWsgInterceptor {
    /** Milliseconds the last request through the security gateway took. */
    public static volatile long duration;

    private SecurityAccessWsgInterceptor() {}
}
