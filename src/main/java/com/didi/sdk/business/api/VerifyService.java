package com.didi.sdk.business.api;

/**
 * Face checks go through {@link FaceVerifyService}; voice checks through the VerifyServiceProvider
 * registered with ServiceHub. With no verifier available the check fails, so the business treats
 * the driver as not verified.
 */
public final class VerifyService implements VerifyServiceProvider {

    /** Face verifications asked for from the trip end page. */
    public static final FaceVerifyService.Scene SCENE_TRIP_END = new FaceVerifyService.Scene("trip_end");

    private static final VerifyService INSTANCE = new VerifyService();

    private VerifyService() {
    }

    public static VerifyService getInstance() {
        return INSTANCE;
    }

    @Override
    public void verifyFace(final FaceParams params, final FaceCallback callback) {
        FaceVerifyService face = FaceVerifyService.getInstance();
        if (face == null) {
            Logger2.getLogger().info("VerifyService -> no face verifier");
            callback.onResult(new FaceResult(Integer.MAX_VALUE, "no face verifier"));
            return;
        }
        face.registerFunction(new FaceVerifyService.IBusinessFunction() {
            @Override
            public FaceVerifyService.Scene getScene() {
                return SCENE_TRIP_END;
            }

            @Override
            public int getBizCode() {
                return params.bizCode;
            }

            @Override
            public String getToken() {
                return AppInfo.getInstance().getToken();
            }

            @Override
            public String getSessionId() {
                return params.faceSession == null ? "" : params.faceSession;
            }

            @Override
            public String getUserInfo() {
                return "";
            }
        }, result -> callback.onResult(new FaceResult(result.code, result.message)));
    }

    @Override
    public void verifyVoice(VoiceParams params, VoiceCallback callback) {
        VerifyServiceProvider voice = ServiceHub.getInstance().get(VerifyServiceProvider.class);
        if (voice == null || voice == this) {
            Logger2.getLogger().info("VerifyService -> no voice verifier");
            callback.onResult(false);
            return;
        }
        voice.verifyVoice(params, callback);
    }
}
