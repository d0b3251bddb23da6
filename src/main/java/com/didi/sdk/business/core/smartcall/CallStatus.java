package com.didi.sdk.business.core.smartcall;

/**
 * Call states reported to the server through dUploadCallStatus.
 */
public final class CallStatus {

    private CallStatus() {
    }

    public enum Status {
        /** the call reminder is shown to the driver */
        CALLING(1),
        /** the call ended normally */
        END(2),
        /** no view could be created for the call */
        FAILED(3),
        /** the app may not place calls */
        NO_PERMISSION(4);

        private final int code;

        Status(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }
}
