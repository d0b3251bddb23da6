package com.didi.sdk.business.api;

/** A face verification the business asks for, and its result. */
public final class VerifyRequest {

    private VerifyRequest() {
    }

    public static final class Params {
        public final int bizCode;
        public final String faceSession;

        private Params(Builder builder) {
            this.bizCode = builder.bizCode;
            this.faceSession = builder.faceSession;
        }

        public static final class Builder {
            private int bizCode;
            private String faceSession;

            public Builder setBizCode(int bizCode) {
                this.bizCode = bizCode;
                return this;
            }

            public Builder setFaceSession(String faceSession) {
                this.faceSession = faceSession;
                return this;
            }

            public Params build() {
                return new Params(this);
            }
        }
    }

    public static final class Result {
        /** True when the face was verified. */
        public final boolean status;
        public final String message;

        public Result(boolean status, String message) {
            this.status = status;
            this.message = message;
        }
    }

    public interface Callback {
        void onResult(Result result);
    }
}
