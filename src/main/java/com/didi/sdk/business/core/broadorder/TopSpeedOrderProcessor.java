/*
 * Handles two steps for top-speed orders: moving an accepted order into the serving state, and
 * taking the TopSpeedInfo parcelable out of an Intent so a later read of that Intent finds
 * nothing. The only held state is the BroadOrderCache that is cleared after acceptance.
 */
package com.didi.sdk.business.core.broadorder;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.business.core.broadorder.model.BroadOrder;
import com.didi.sdk.business.core.broadorder.model.TopSpeedInfo;
import com.didi.sdk.foundation.tools.ServingOrderTracker;
import com.didi.sdk.foundation.tools.ServingStateTracker;

/**
 * 极速订单处理器
 * <p>负责处理极速订单的特殊逻辑</p>
 */
class TopSpeedOrderProcessor {

    public static final String TAG = "TopSpeedOrderProcessor";
    public static final String TOP_SPEED_KEY = "topSpeed";

    public final BroadOrderCache orderCache;

    public TopSpeedOrderProcessor(BroadOrderCache orderCache) {
        this.orderCache = orderCache;
    }

    /**
     * 处理订单进入接送中状态
     */
    public void processOrderToServing(BroadOrder order) {
        Logger2.l().logWithTag(TAG, "processOrderToServing: " + order.toLogString());

        // Marks the app as serving in both trackers before the order manager accepts the order and
        // the cache of broadcast orders is emptied.
        ServingOrderTracker.getInstance().onOrderServing();

        ServingStateTracker.onEnterServing();

        // 更新订单管理器状态
        FlavorBroadOrderManager.acceptBroadOrder(order);

        // 清除缓存
        orderCache.clear();
    }

    /**
     * 从 Intent 中提取并移除 TopSpeedInfo
     *
     * @param intent 包含 Bundle 的 Intent
     * @return TopSpeedInfo 对象，如果不存在则返回 null
     */
    @Nullable
    public TopSpeedInfo extractTopSpeedInfo(@NonNull Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            Parcelable parcelable = bundle.getParcelable(TOP_SPEED_KEY);
            // A missing key, or a value of another type, returns null and leaves the extras
            // unchanged.
            if (parcelable instanceof TopSpeedInfo) {
                TopSpeedInfo topSpeedInfo = (TopSpeedInfo) parcelable;
                // The key is removed from both the bundle and the Intent, because getExtras hands
                // back a copy.
                bundle.remove(TOP_SPEED_KEY);
                intent.removeExtra(TOP_SPEED_KEY);
                return topSpeedInfo;
            }
        }
        return null;
    }
}
