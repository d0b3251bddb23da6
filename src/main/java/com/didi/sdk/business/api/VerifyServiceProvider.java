package com.didi.sdk.business.api;

/**
 * Identity checks a business asks for before the driver goes on: face (liveness and compare) and
 * voice. A voice verifier is an implementation registered through ServiceHub (META-INF/services).
 */
public interface VerifyServiceProvider {

    void verifyFace(FaceParams params, FaceCallback callback);

    void verifyVoice(VoiceParams params, VoiceCallback callback);

    interface FaceCallback {
        void onResult(FaceResult result);
    }

    interface VoiceCallback {
        void onResult(boolean verified);
    }

    /** What the face check shows and which session it verifies in. */
    final class FaceParams {
        public final String title;
        public final String content;
        public final int bizCode;
        public final String faceSession;

        private FaceParams(Builder b) {
            title = b.title;
            content = b.content;
            bizCode = b.bizCode;
            faceSession = b.faceSession;
        }

        public static final class Builder {
            private String title;
            private String content;
            private int bizCode;
            private String faceSession;

            public Builder setTitle(String title) {
                this.title = title;
                return this;
            }

            public Builder setContent(String content) {
                this.content = content;
                return this;
            }

            public Builder setBizCode(int bizCode) {
                this.bizCode = bizCode;
                return this;
            }

            public Builder setFaceSession(String faceSession) {
                this.faceSession = faceSession;
                return this;
            }

            public FaceParams build() {
                return new FaceParams(this);
            }
        }
    }

    /** The end of a face check: a code below 100 passed. */
    final class FaceResult {
        public final int resultCode;
        public final String message;

        public FaceResult(int resultCode, String message) {
            this.resultCode = resultCode;
            this.message = message;
        }

        public boolean isSuccess() {
            return resultCode < 100;
        }
    }

    class VoiceParams {
        public int bizCode;
        public String voiceSession;
        public String token;
    }
}
