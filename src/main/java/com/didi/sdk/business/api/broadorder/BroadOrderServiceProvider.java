package com.didi.sdk.business.api.broadorder;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;

import com.didi.sdk.business.api.ServiceModels;
import com.didi.sdk.business.api.broadorder.model.BroadOrder;
import com.didichuxing.foundation.service.annotation.ServiceInterface;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.math.BigInteger;

// 转广播监听服务
// 实现当收到转广播消息时给监听者进行回调
// {@link BroadOrder} 为转广播的订单信息
// 在广播服务开启状态下，调用{@link #isActivityAllowed} 判断当前Activity 是否可以展示转广播
// 当Activity 展示在栈顶时，可通过{@link #shouldIntercept(FragmentActivity,Intent)}判断是否
// 应该拦截展示的转广播

@ServiceInterface
public interface BroadOrderServiceProvider {
    /**
     * Reports whether the broadcast service is switched on; the checks on Activities and intents
     * below are meant to be used while this returns true.
     */
    boolean isBroadOrderEnabled();

    LiveData<BroadOrder> getOrderLiveData();

    BigInteger getOrderValue(BroadOrder broadOrder, int category);

    void setFilterType(int filterType);

    ServiceModels.DiversionConfig getDiversionConfig();

    boolean isActivityAllowed(Activity activity);

    boolean shouldIntercept(FragmentActivity activity, Intent rushOrderIntent);

    BroadOrder getCurrentOrder();

    /**
     * Policies that an OrderFilter annotation can name for handling broadcast orders.
     */
    public enum OrderFilteringPolicy {
        DISCARD
    }

    /**
     * Kept at runtime and allowed only on types, so the policy can be read by reflection from the
     * annotated class.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface OrderFilter {
        //决定对广播事件的处理策略，如接到新广播，对新广播进行丢弃
        OrderFilteringPolicy policy();
    }

    /** Put on an Activity: what happens to a new broadcast order while it is on top (read like OrderFilter). */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface Policy {
        OrderFilteringPolicy policy();
    }
}
