/*
 * Face verification service registered through @Service that delegates nearly all work to the
 * PFace singleton. init stores the context that getContext returns, so getContext gives null
 * before init, and then initializes PFace with the context's config. Function and int callbacks
 * are wrapped in adapters before registration. The result adapter also asks PFace whether each
 * result means an expired ticket and, if so, logs it and requests a logout through
 * LocationServiceHost. Action callbacks and reporters are passed to PFace unwrapped.
 */
package com.didi.sdk.foundation.face;

import android.os.Bundle;

import com.didi.sdk.business.api.FaceVerifyContext;
import com.didi.sdk.business.api.FaceVerifyService;
import com.didi.sdk.business.api.LocationServiceHost;
import com.didi.sdk.business.api.Logger2;
import com.didichuxing.foundation.spi.annotation.Service;

@Service(service = FaceVerifyService.class)
public class FaceVerifyServiceImpl implements FaceVerifyService {

    private FaceVerifyContext faceVerifyContext;

    @Override
    public void init(FaceVerifyContext context) {
        // The field is set before PFace init runs, so a null context still gets stored even though
        // getConfig then throws.
        this.faceVerifyContext = context;
        PFace pFace = PFace.instance;
        pFace.init(context.getConfig());
    }

    @Override
    public FaceVerifyContext getContext() {
        return faceVerifyContext;
    }

    @Override
    public void registerFunction(IBusinessFunction businessFunction, ResultCallback callback) {
        wrapAndRegisterFunction(businessFunction, callback);
    }

    @Override
    public void registerIntCallback(Scene scene, IntCallback callback) {
        wrapAndRegisterIntCallback(scene, callback);
    }

    @Override
    public void registerActionCallback(Scene scene, ActionCallback callback) {
        PFace.instance.registerActionCallback(scene, callback);
    }

    @Override
    public void registerReporter(MsgTracker msgTracker, Reporter reporter) {
        PFace.instance.registerReporter(msgTracker, reporter);
    }

    @Override
    public boolean isFunctionEnabled(IBusinessFunction businessFunction) {
        return PFace.instance.isFunctionEnabled(businessFunction);
    }

    private static class ResultCallbackAdapter implements ResultCallback {
        private ResultCallback resultCallback;

        public ResultCallbackAdapter(ResultCallback resultCallback) {
            this.resultCallback = resultCallback;
        }

        @Override
        public void handleCallback(Result result) {
            // The caller's callback runs before the expiry check, so it also receives the result
            // that triggers a logout.
            resultCallback.handleCallback(result);
            // This is checked for every result, so each result PFace reports as expired sends its
            // own logout request.
            boolean isTicketExpired = PFace.instance.isTicketExpired(result);
            if (isTicketExpired) {
                Logger2.getInstance().log(TAG, "logout. (ticket expired！)");
                Bundle args = new Bundle();
                args.putInt("logout_scene", 4);
                LocationServiceHost.getInstance().sendLogout(args);
            }
        }
    }

    private static class IntCallbackAdapter implements IntCallback {
        private IntCallback intCallback;

        public IntCallbackAdapter(IntCallback intCallback) {
            this.intCallback = intCallback;
        }

        @Override
        public void handleCallback(int eventType) {
            // Only forwards the event type to the wrapped callback.
            intCallback.handleCallback(eventType);
        }
    }

    /**
     * Log prefix used by ResultCallbackAdapter when it requests a logout.
     */
    private static final String TAG = "FaceVerifyServiceImpl -> ";

    private void wrapAndRegisterFunction(IBusinessFunction businessFunction, ResultCallback callback) {
        // A null callback is passed to PFace as null instead of being wrapped, so an adapter never
        // holds a null delegate.
        PFace.instance.registerFunction(businessFunction, callback != null ? new ResultCallbackAdapter(callback) : null);
    }

    private void wrapAndRegisterIntCallback(Scene scene, IntCallback callback) {
        PFace.instance.registerIntCallback(scene, callback != null ? new IntCallbackAdapter(callback) : null);
    }
}
