package com.didi.security.diface.appeal.activity;

import android.content.Intent;
import android.view.View;

/**
 * The photo area of the appeal page: opens the photo page and notes when taking the photo began.
 */
class PhotoClickListener implements View.OnClickListener {
    final PhotoSubmitAct act;

    PhotoClickListener(PhotoSubmitAct act) {
        this.act = act;
    }

    @Override
    public void onClick(View v) {
        act.startTime = System.currentTimeMillis();
        act.startActivity(new Intent(act, TakePhotoAct.class));
    }
}
