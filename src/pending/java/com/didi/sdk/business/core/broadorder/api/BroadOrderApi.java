/*
 * Service interface of the order-grabbing component, marked for lookup through the ServiceLocator
 * SPI like BroadOrderFilter. Callers read configuration and mode flags, query or identify an order
 * through BroadOrderInfo, and register an OrderActionCallback for accept, reject and cancel
 * events. queryStriveStatus takes the same arguments as BroadOrderRequests.queryStriveStatus,
 * which builds the matching network call.
 */
package com.didi.sdk.business.core.broadorder.api;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.Dispatcher;
import com.didi.sdk.business.core.broadorder.api.hundredtwentytwotbrzim.BroadOrderInfo;
import com.didi.sdk.business.core.broadorder.model.BroadOrder;
import com.didi.sdk.business.core.broadorder.model.BroadOrderCategory;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didichuxing.foundation.spi.annotation.ServiceMarker;

import java.math.BigInteger;

/**
 * 抢单组件提供的Api
 */
@ServiceMarker
public interface BroadOrderApi {

    BroadOrderConfig getBusinessConfig();

    Dispatcher.Callback getDispatcher();

    boolean isInviteMode();

    /**
     * Returns the priority of the given order.
     */
    int getPriority(BroadOrder broadOrder);

    /**
     * Query strive status object.
     *
     * @param orderInfo       the order info
     */
    Object queryStriveStatus(BroadOrderInfo orderInfo, NetRequestCallback<String> callback);

    BigInteger computeId(BroadOrderInfo orderInfo, int pageLevel);

    boolean isGrabEnabled();

    void setFilter(int productId);

    void registerListener(OrderActionCallback listener);

    void dispatch(BroadOrderConfig config);

    boolean showFilter(Activity activity);

    boolean handleIntent(FragmentActivity activity, Intent intent);

    BroadOrderCategory getOrderCategory();

    BroadOrderInfo getCurrentOrder();

    /**
     * Listener given to registerListener; its methods take no arguments, so a listener that needs
     * the order must fetch it separately, for example through getCurrentOrder.
     */
    public interface OrderActionCallback {

        void onAccept();

        void onReject();

        void onCancel();
    }
}
