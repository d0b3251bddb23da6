package com.peltelin.driver.msg.msgbox.view.widgets.refresh;

/** The header view of a RefreshLayout, told about each step of a pull. */
public interface RefreshHeader {

    /** Back at rest, nothing pulled. */
    void onReset(RefreshLayout refreshLayout);

    /** A pull down started. */
    void onPullingDown(RefreshLayout refreshLayout);

    /** Released past the threshold: the refresh runs. */
    void onLoading(RefreshLayout refreshLayout);

    /** The refresh finished; the header goes back up. */
    void onRefreshing(RefreshLayout refreshLayout);

    /** The header moved; state is the layout's STATE_* value. */
    void onMoving(RefreshLayout refreshLayout, boolean isDragging, byte state, PullState pullState);
}
