// Stand-in for the alpha-face liveness SDK (com.didichuxing.sdk.alphaface): face recognition models are not rebuilt; the stand-in's detector needs no model file, so its models are ready at once.
package com.didichuxing.sdk.alphaface;

import com.didichuxing.sdk.alphaface.listener.ModelLoadListener;

/** The SDK's entry: a listener set here is told when the models are ready (at once: the frame detector needs none). */
public final class AlphaFace {

    private static ModelLoadListener modelLoadListener;

    private AlphaFace() {
    }

    public static synchronized void setModelLoadListener(ModelLoadListener listener) {
        modelLoadListener = listener;
        if (listener != null) {
            listener.onModelLoaded();
        }
    }

    public static synchronized ModelLoadListener getModelLoadListener() {
        return modelLoadListener;
    }
}
