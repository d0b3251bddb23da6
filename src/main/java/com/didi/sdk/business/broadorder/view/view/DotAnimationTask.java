package com.didi.sdk.business.broadorder.view.view;

import java.lang.ref.WeakReference;

/** One frame of the dots: lights the next dot and posts the next frame while animating. */
final class DotAnimationTask implements Runnable {

    private static final long FRAME_MS = 300L;

    private final WeakReference<DotLoadingView> viewRef;

    DotAnimationTask(DotLoadingView view) {
        this.viewRef = new WeakReference<>(view);
    }

    @Override
    public void run() {
        DotLoadingView view = viewRef.get();
        if (view == null || !view.isAnimating()) {
            return;
        }
        view.setPhase((view.phase + 1) % 4);
        view.handler.postDelayed(this, FRAME_MS);
    }
}
