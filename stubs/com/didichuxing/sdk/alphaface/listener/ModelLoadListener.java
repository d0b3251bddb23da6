// Stand-in for the alpha-face liveness SDK (com.didichuxing.sdk.alphaface): face recognition models are not rebuilt; told when the models are ready.
package com.didichuxing.sdk.alphaface.listener;

public interface ModelLoadListener {
    void onModelLoaded();

    void onModelLoadFailed(int code, String message);
}
