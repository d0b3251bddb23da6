/*
 * Header for a pull-to-refresh layout, with a title and a spinning icon taken from an inflated
 * layout. Its RefreshHeader callbacks switch the title between a release prompt and a loading
 * message. Only onLoading starts the spinner, while onReset, onPullingDown and onRefreshing stop
 * it.
 */
package com.peltelin.driver.msg.msgbox.view.widgets.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.didi.sdk.tools.widgets.KfTextView;
import com.peltelin.driver.R;

/**
 *  默认刷新头
 */
public class DefaultRefreshHeader extends FrameLayout implements RefreshHeader {

    private KfTextView titleView;
    private RefreshLoadingView loadingView;
    private String releaseText = "";
    private String loadingText = "";

    public DefaultRefreshHeader(Context context) {
        super(context);
        init(null);
    }

    public DefaultRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public DefaultRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * Passing this as the root attaches the inflated layout to the header, and both strings are
     * read once and reused by the callbacks.
     */
    protected void init(AttributeSet attrs) {
        View contentView = LayoutInflater.from(getContext())
                .inflate(R.layout.default_refresh_header, this);
        titleView = contentView.findViewById(R.id.refresh_header_tv);
        loadingView = contentView.findViewById(R.id.refresh_header_icon);

        releaseText = getResources().getString(R.string.release_to_refresh_default);
        loadingText = getResources().getString(R.string.loading_now);
    }

    @Override
    public void onReset(RefreshLayout refreshLayout) {
        stopLoading();
    }

    @Override
    public void onPullingDown(RefreshLayout refreshLayout) {
        stopLoading();
        titleView.setText(releaseText);
    }

    @Override
    public void onLoading(RefreshLayout refreshLayout) {
        startLoading();
        titleView.setText(loadingText);

    }

    @Override
    public void onRefreshing(RefreshLayout refreshLayout) {
        // Unlike onLoading, the spinner stays still here under the same loading text.
        stopLoading();
        titleView.setText(loadingText);
    }

    /**
     * Sets the release text only when a drag in state 2 crosses the refresh threshold in either
     * direction. With a threshold of 100, moving from 90 to 105 or from 110 to 95 triggers it, but
     * 100 to 120 does not, since the previous offset must lie strictly on one side.
     */
    @Override
    public void onMoving(RefreshLayout refreshLayout, boolean isDragging, byte state, PullState pullState) {
        final int offsetToRefresh = refreshLayout.getOffsetToRefresh();
        final int offset = pullState.getPreviousOffset();
        final int targetPaddingDiff = pullState.getCurrentOffset();
        if (offset < offsetToRefresh && targetPaddingDiff >= offsetToRefresh) {
            if (isDragging && state == 2) {
                titleView.setText(releaseText);
            }
        } else if (offset > offsetToRefresh && targetPaddingDiff <= offsetToRefresh){
            if (isDragging && state == 2) {
                titleView.setText(releaseText);
            }
        }
    }

    private void startLoading() {
        // findViewById yields null when the layout lacks the id, so in that case the spinner calls
        // are skipped.
        if (loadingView != null) {
            loadingView.startSpin();
        }
    }

    private void stopLoading() {
        if (loadingView != null) {
            loadingView.stopSpin();
        }
    }
}
