package com.didi.security.diface.appeal.activity;

import android.view.View;

/**
 * The submit button: sends the appeal with the photo taken.
 */
class SubmitClickListener implements View.OnClickListener {
    final PhotoSubmitAct act;

    SubmitClickListener(PhotoSubmitAct act) {
        this.act = act;
    }

    @Override
    public void onClick(View v) {
        // The button is enabled only once a readable photo came in; a second tap while the first
        // submit runs is ignored.
        v.setEnabled(false);
        act.submitAppeal();
    }
}
