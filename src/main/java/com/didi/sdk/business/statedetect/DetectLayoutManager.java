package com.didi.sdk.business.statedetect;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * The detection list's layout: a vertical list that scrolls only once every item is done, so
 * the rows stay in place while the detection runs.
 */
final class DetectLayoutManager extends LinearLayoutManager {

    private final StateDetectActivity page;

    DetectLayoutManager(Context context, StateDetectActivity page) {
        super(context);
        this.page = page;
    }

    @Override
    public boolean canScrollVertically() {
        return page.adapter != null && page.adapter.isAllDone() && super.canScrollVertically();
    }
}
