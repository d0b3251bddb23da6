package com.didi.sdk.business.api;

/**
 * Entry of the security report for the app: hands the work to the {@link ReportApi} registered in
 * ServiceHub; without one every call does nothing.
 */
public final class SecurityHelper {

    private static final SecurityHelper INSTANCE = new SecurityHelper();

    private SecurityHelper() {
    }

    public static SecurityHelper getInstance() {
        return INSTANCE;
    }

    public ReportApi getReportApi() {
        return ServiceHub.getInstance().get(ReportApi.class);
    }

    public void init(SecurityInitParams params) {
        ReportApi api = getReportApi();
        if (api != null && params != null) {
            api.init(params);
        }
    }
}
