package com.didi.safety.onesdk.business.guide;

import android.app.Activity;

import com.didi.safety.onesdk.business.model.GuideResponseResult;

/**
 * Shows a guide page and hands its actions to the business; capture starts only with the agreement
 * checked.
 */
public class GuidePresenter {

    public interface Listener {
        void onStartCapture();

        void onClose();

        void onExit();

        void onAgreement();
    }

    private final Activity activity;
    private final AbsGuideView view;
    private final Listener listener;

    public GuidePresenter(Activity activity, AbsGuideView view, Listener listener) {
        this.activity = activity;
        this.view = view;
        this.listener = listener;
    }

    public void show(GuideResponseResult.ViewColor viewColor) {
        view.initView(activity, this);
        view.setViewColor(viewColor);
    }

    public void startCapture() {
        if (view.isAgreementChecked()) {
            listener.onStartCapture();
        }
    }

    public void onCloseClicked() {
        listener.onClose();
    }

    public void onExitClicked() {
        listener.onExit();
    }

    public void onAgreementClicked() {
        listener.onAgreement();
    }
}
