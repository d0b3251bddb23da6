/*
 * Shows a tip banner at most once per instance, and not at all once the current user has closed it
 * three times. The close count is read lazily from PoiStore under a key built from KEY_PREFIX and
 * the session user id. showTips decides visibility and loads the count, and dismiss (also
 * triggered by the close icon) increments the count and writes it back.
 */
package com.didi.nav.sdk.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.didi.nav.sdk.common.R;
import com.didi.sdk.util.StringUtils;
import com.sdk.poibase.store.PoiStore;

import util.MapRegistry;
import session.MapSessionManager;

/**
 * 多路线提示，按用户累计关闭次数决定是否展示（达到 3 次后不再展示）
 */
public class NavMultiRouteTipsView extends LinearLayout {

    /**
     * Combined with the session user id and passed through StringUtils.toKey, so each user's close
     * count is stored separately.
     */
    public static final String KEY_PREFIX = "KEY_MULTI_ROUTE_TIPS_";
    public static final int UNSET_COUNT = -1;

    /**
     * 已关闭次数，未读取存储时为 UNSET_COUNT
     */
    public int shownCount = UNSET_COUNT;

    /**
     * 本实例只展示一次
     */
    public boolean shownOnce = false;


    public NavMultiRouteTipsView(Context context) {
        this(context, null);
    }

    public NavMultiRouteTipsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavMultiRouteTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.nav_multi_route_tips_view, this, true);
        setOrientation(LinearLayout.VERTICAL);

        findViewById(R.id.iv_tips_close).setOnClickListener(this::onCloseClick);
    }

    public void showTips(String text) {

        // The store is read only on the first call; later calls use the cached count, including
        // the value dismiss has incremented.
        if (shownCount == UNSET_COUNT) {
            String key = StringUtils.toKey(KEY_PREFIX + MapSessionManager.getInstance().getUserId());
            shownCount = PoiStore.of(getContext()).getInt(key, 0);
        }

        // Three or more stored closes always hide the view, and shownOnce is set so later calls
        // stay hidden as well.
        if (shownCount >= 3) {
            shownOnce = true;
            setVisibility(GONE);
        } else if (shownOnce) {
            // 不到3次，但已经出现过1次
            setVisibility(GONE);
        } else {
            // 未出现过，且未出现超过3次
            shownOnce = true;
            setVisibility(VISIBLE);
            MapRegistry.trackShow(text);
        }
    }

    /**
     * 关闭提示，并累计关闭次数
     */
    public void dismiss() {
        // Only a visible tip counts as closed, so repeated dismiss calls, or a dismiss on a hidden
        // tip, do not raise the stored count.
        if (getVisibility() != View.VISIBLE) {
            return;
        }

        String key = StringUtils.toKey(KEY_PREFIX + MapSessionManager.getInstance().getUserId());
        // Example: a stored count of 2 becomes 3 here, so the next instance's showTips reads 3 and
        // stays hidden.
        shownCount++;

        PoiStore.of(getContext()).putInt(key, shownCount);

        setVisibility(GONE);
    }

    public final void onCloseClick(View view) {
        dismiss();
    }
}
