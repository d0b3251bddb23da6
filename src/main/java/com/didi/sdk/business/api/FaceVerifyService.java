package com.didi.sdk.business.api;

import java.util.Map;

/**
 * Face verification for the businesses: a business function registered with a result callback is
 * verified (camera liveness and compare) and its result handed back. The implementation is found
 * through ServiceHub (META-INF/services).
 */
public interface FaceVerifyService {

    static FaceVerifyService getInstance() {
        return ServiceHub.getInstance().get(FaceVerifyService.class);
    }

    void init(FaceVerifyContext context);

    FaceVerifyContext getContext();

    /** Verifies the driver for the business function; the callback hears the result once. */
    void registerFunction(IBusinessFunction businessFunction, ResultCallback callback);

    /** The callback hears the events (EVENT_*) of the verifications of the scene. */
    void registerIntCallback(Scene scene, IntCallback callback);

    /** The callback hears the action the driver is led to after a verification of the scene. */
    void registerActionCallback(Scene scene, ActionCallback callback);

    void registerReporter(MsgTracker msgTracker, Reporter reporter);

    /** True when face verification is switched on for the function's scene. */
    boolean isFunctionEnabled(IBusinessFunction businessFunction);

    int EVENT_START = 1;
    int EVENT_END = 2;

    /** A business's face verification: its scene, biz code, token and the data to compare with. */
    interface IBusinessFunction {
        Scene getScene();

        int getBizCode();

        String getToken();

        /** The session to verify in, empty to open a new one. */
        String getSessionId();

        String getUserInfo();
    }

    /** The end of one verification: code below 100 passed; message and session as the SDK gave them. */
    final class Result {
        public final int code;
        public final String message;
        public final String sessionId;

        public Result(int code, String message, String sessionId) {
            this.code = code;
            this.message = message;
            this.sessionId = sessionId;
        }

        public boolean isPassed() {
            return code < 100;
        }
    }

    /** Where a verification is asked for (online, serving, withdraw ...). */
    final class Scene {
        public final String name;

        public Scene(String name) {
            this.name = name;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Scene && ((Scene) o).name.equals(name);
        }

        @Override
        public int hashCode() {
            return name.hashCode();
        }
    }

    interface ResultCallback {
        void handleCallback(Result result);
    }

    interface IntCallback {
        void handleCallback(int eventType);
    }

    interface ActionCallback {
        /** "pass", "retry" or "appeal". */
        void handleCallback(String action);
    }

    /** Names the channel a reporter's events are tracked under. */
    interface MsgTracker {
        String getName();
    }

    interface Reporter {
        void report(String eventId, Map<String, Object> params);
    }
}
