/*
 * Builds the request body objects for the trip payment endpoints, all under one fixed base path.
 * Each getter fills a fresh object with the order id and token from the shared params. It then
 * adds the selection state kept in the parent's fields: coupon, times card, user choice, goods,
 * cart and pay channels. Prepay and change requests also take a brand coupon argument, used only
 * when it is non-empty.
 */
package com.kf.universal.pay.sdk.net;

import android.content.Context;
import android.text.TextUtils;

import com.kf.universal.base.log.LogUtil;
import com.kf.universal.open.param.UniversalPayParams;
import com.kf.universal.pay.sdk.net.api.trip.ChangePayInfo;
import com.kf.universal.pay.sdk.net.api.trip.GetPayInfo;
import com.kf.universal.pay.sdk.net.api.trip.GetPayStatus;
import com.kf.universal.pay.sdk.net.api.trip.Prepay;

import java.util.List;

public class UniversalTripPayHttp extends AbsUniversalPayHttp {

    public static final String BASE_PATH = "/gulfstream/pay/v1/client/";

    public UniversalTripPayHttp(Context context, UniversalPayParams params) {
        // Hands the fixed base path to the parent constructor before logging the params.
        super(context, params, BASE_PATH);
        LogUtil.fi("UniversalPayTripHttp", "params-> " + params.toString());
    }

    @Override
    public Object getPayStatusParams() {
        GetPayStatus getPayStatus = new GetPayStatus();
        getPayStatus.out_trade_id = params.outTradeId;
        getPayStatus.token = params.outToken;
        return getPayStatus;
    }

    @Override
    public Object getPrePayParams(String brandCouponId, String timesCardId) {
        Prepay prepay = new Prepay();
        prepay.out_trade_id = params.outTradeId;
        prepay.token = params.outToken;
        // couponId and timesCardId are read from instance fields, not from the method arguments;
        // only brandCouponId comes from the call.
        prepay.coupon_id = couponId;
        prepay.times_card_id = this.timesCardId;
        List<String> payChannelList = this.payChannelList;
        // Channels are attached only when at least one is selected, so a null or empty list leaves
        // pay_channels unassigned here.
        if (payChannelList != null && payChannelList.size() > 0) {
            prepay.pay_channels = getPayChannels();
        }
        if (cartOutTradeIds != null) {
            prepay.cart_out_trade_ids = cartOutTradeIds;
        }
        if (!TextUtils.isEmpty(brandCouponId)) {
            prepay.brand_coupon_id = brandCouponId;
        }
        // The null check covers the case where no channels were attached above; when the channel
        // codes include "209", the request also carries the app's return scheme.
        if (prepay.pay_channels != null && prepay.pay_channels.contains(String.valueOf(209))) {
            prepay.app_scheme = "kfhxztravel://pay/";
        }

        return prepay;
    }

    @Override
    public Object getPayInfoParams() {
        GetPayInfo getPayInfo = new GetPayInfo();
        getPayInfo.token = params.outToken;
        getPayInfo.out_trade_id = params.outTradeId;
        // The boolean goes out as a number, e.g. isNewVersion true gives is_new_version_kf = 1 and
        // false gives 0.
        getPayInfo.is_new_version_kf = params.isNewVersion ? 1 : 0;
        return getPayInfo;
    }

    @Override
    public Object getChangePayInfoParams(String brandCouponId, int changeType) {
        ChangePayInfo changePayInfo = new ChangePayInfo();
        changePayInfo.out_trade_id = params.outTradeId;
        changePayInfo.times_card_id = timesCardId;
        changePayInfo.user_select = userSelect;
        changePayInfo.change_type = changeType;
        // Unlike the prepay body, channels are set here whatever the list size.
        changePayInfo.pay_channels = getPayChannels();
        changePayInfo.token = params.outToken;
        changePayInfo.coupon_id = couponId;
        changePayInfo.goods_id = goodsId;
        changePayInfo.cart_action = cartAction;
        // TextUtils.isEmpty treats both null and "" as absent, so either leaves brand_coupon_id
        // unset.
        if (!TextUtils.isEmpty(brandCouponId)) {
            changePayInfo.brand_coupon_id = brandCouponId;
        }
        changePayInfo.is_new_version_kf = params.isNewVersion ? 1 : 0;
        return changePayInfo;
    }
}
