package com.didi.sdk.business.broadorder.view.view;

import android.view.View;

/** The title's close button: tells the title's close listener, if one is set. */
final class CloseClickListener implements View.OnClickListener {

    private final TitleView titleView;

    CloseClickListener(TitleView titleView) {
        this.titleView = titleView;
    }

    @Override
    public void onClick(View v) {
        if (titleView.closeListener != null) {
            titleView.closeListener.onClose();
        }
    }
}
