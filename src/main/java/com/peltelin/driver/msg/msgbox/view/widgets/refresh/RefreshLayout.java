package com.peltelin.driver.msg.msgbox.view.widgets.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Pull to refresh: the first child is the header (a RefreshHeader view) hidden above the content,
 * the second the content. Pulling the content down while it is scrolled to its top reveals the
 * header; releasing past the header's height starts a refresh until refreshComplete().
 */
public class RefreshLayout extends LinearLayout {
    public static final byte STATE_INIT = 1;
    public static final byte STATE_PREPARE = 2;
    public static final byte STATE_LOADING = 3;
    public static final byte STATE_COMPLETE = 4;

    /** Pull distance per finger distance. */
    private static final float RESISTANCE = 0.5f;

    public interface OnRefreshListener {
        void onRefresh(RefreshLayout layout);
    }

    private final PullState pullState = new PullState();
    private final int touchSlop;
    private View header;
    private View content;
    private OnRefreshListener listener;
    private byte state = STATE_INIT;
    private float downY;
    private float lastY;
    private boolean dragging;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /** The header's height: the pull distance that starts a refresh (at least 1px). */
    public int getOffsetToRefresh() {
        return header == null ? 1 : Math.max(1, header.getMeasuredHeight());
    }

    public byte getState() {
        return state;
    }

    public boolean isRefreshing() {
        return state == STATE_LOADING;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            header = getChildAt(0);
        }
        if (getChildCount() > 1) {
            content = getChildAt(1);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        applyOffset(pullState.getCurrentOffset());
    }

    /** Starts a refresh as if pulled, e.g. from code. */
    public void autoRefresh() {
        if (state == STATE_LOADING) {
            return;
        }
        moveTo(getOffsetToRefresh(), false);
        startLoading();
    }

    /** Ends the running refresh: the header is told and hides again. */
    public void refreshComplete() {
        if (state != STATE_LOADING) {
            return;
        }
        state = STATE_COMPLETE;
        notifyHeaderRefreshing();
        moveTo(0, false);
        state = STATE_INIT;
        if (header instanceof RefreshHeader) {
            ((RefreshHeader) header).onReset(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (state != STATE_LOADING && dy > touchSlop && !contentCanScrollUp()) {
                    dragging = true;
                    lastY = ev.getY();
                    state = STATE_PREPARE;
                    if (header instanceof RefreshHeader) {
                        ((RefreshHeader) header).onPullingDown(this);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    if (state == STATE_LOADING || ev.getY() - downY <= touchSlop || contentCanScrollUp()) {
                        return true;
                    }
                    dragging = true;
                    state = STATE_PREPARE;
                    if (header instanceof RefreshHeader) {
                        ((RefreshHeader) header).onPullingDown(this);
                    }
                }
                int offset = Math.max(0, pullState.getCurrentOffset() + (int) ((ev.getY() - lastY) * RESISTANCE));
                lastY = ev.getY();
                moveTo(offset, true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (pullState.getCurrentOffset() >= getOffsetToRefresh()) {
                        moveTo(getOffsetToRefresh(), false);
                        startLoading();
                    } else {
                        moveTo(0, false);
                        state = STATE_INIT;
                        if (header instanceof RefreshHeader) {
                            ((RefreshHeader) header).onReset(this);
                        }
                    }
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private boolean contentCanScrollUp() {
        return content != null && content.canScrollVertically(-1);
    }

    private void startLoading() {
        state = STATE_LOADING;
        if (header instanceof RefreshHeader) {
            ((RefreshHeader) header).onLoading(this);
        }
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    private void notifyHeaderRefreshing() {
        if (header instanceof RefreshHeader) {
            ((RefreshHeader) header).onRefreshing(this);
        }
    }

    private void moveTo(int offset, boolean isDragging) {
        pullState.moveTo(offset);
        applyOffset(offset);
        if (header instanceof RefreshHeader) {
            ((RefreshHeader) header).onMoving(this, isDragging, state, pullState);
        }
    }

    /** The header sits above the top edge by its height less the pull. */
    private void applyOffset(int offset) {
        if (header == null) {
            return;
        }
        int hidden = header.getMeasuredHeight();
        LayoutParams lp = (LayoutParams) header.getLayoutParams();
        int margin = offset - hidden;
        if (lp.topMargin != margin) {
            lp.topMargin = margin;
            header.setLayoutParams(lp);
        }
    }
}
