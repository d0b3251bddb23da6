package com.peltelin.driver.msg.msgbox.view.widgets.refresh;

/** How far the header is pulled down (pixels), now and at the move before. */
public class PullState {
    private int previousOffset;
    private int currentOffset;

    void moveTo(int offset) {
        previousOffset = currentOffset;
        currentOffset = offset;
    }

    public int getPreviousOffset() {
        return previousOffset;
    }

    public int getCurrentOffset() {
        return currentOffset;
    }
}
