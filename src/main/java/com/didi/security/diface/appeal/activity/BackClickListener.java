package com.didi.security.diface.appeal.activity;

import android.view.View;

/**
 * The title bar's back button: the same as the back key.
 */
class BackClickListener implements View.OnClickListener {
    final PhotoSubmitAct act;

    BackClickListener(PhotoSubmitAct act) {
        this.act = act;
    }

    @Override
    public void onClick(View v) {
        act.handleBack();
    }
}
