package com.didichuxing.diface.jsbridge;

import android.app.Activity;

import com.didi.onehybrid.BaseHybridModule;
import com.didi.onehybrid.container.HybridableContainer;
import com.didi.onehybrid.jsbridge.CallbackFunction;
import com.didi.onehybrid.jsbridge.JsInterface;

import org.json.JSONObject;

/**
 * The face SDK's bridge module ("DiFaceDetectionModule", registered by DiFace.registerJsModule):
 * pages start a face or mask recognition and get its result back.
 */
public class DiFaceDetectionModule extends BaseHybridModule {

    public DiFaceDetectionModule(HybridableContainer container) {
        super(container);
    }

    private DiFaceRecognizeModelImpl model() {
        Activity activity = mHybridContainer.getActivity();
        return new DiFaceRecognizeModelImpl(activity);
    }

    @JsInterface(value = "faceRecognize")
    public void faceRecognize(JSONObject params, final CallbackFunction callback) {
        model().faceRecognize(params, null, data -> callback.onCallBack(data));
    }

    @JsInterface(value = "maskRecognize")
    public void maskRecognize(JSONObject params, final CallbackFunction callback) {
        model().maskRecognize(params, data -> callback.onCallBack(data));
    }
}
