// Stand-in for the alpha-face liveness SDK (com.didichuxing.sdk.alphaface): not served; a passed liveness run's best face image.
package com.didichuxing.sdk.alphaface.core.livenessV2;

public final class LivenessV2Result {
    /** Luma plane of the sharpest face frame. */
    public final byte[] bestImage;
    public final int width;
    public final int height;
    public final int[] actions;

    public LivenessV2Result(byte[] bestImage, int width, int height, int[] actions) {
        this.bestImage = bestImage;
        this.width = width;
        this.height = height;
        this.actions = actions;
    }
}
