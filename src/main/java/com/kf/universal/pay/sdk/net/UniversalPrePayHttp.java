/*
 * Builds the request objects for a payment flow: status query, prepay, non-trip pay info and a
 * change of pay options. Each builder copies the caller's token and trade id from the params, and
 * the prepay and change builders also carry the coupon, times-card and channel state held in the
 * superclass. Each object is returned as a plain Object to the calling base class.
 */
package com.kf.universal.pay.sdk.net;

import android.content.Context;

import com.kf.universal.base.log.LogUtil;
import com.kf.universal.open.param.UniversalPayParams;
import com.kf.universal.pay.sdk.net.api.nontrip.NonTripGetPayInfo;
import com.kf.universal.pay.sdk.net.api.trip.ChangePayInfo;
import com.kf.universal.pay.sdk.net.api.trip.GetPayStatus;
import com.kf.universal.pay.sdk.net.api.trip.Prepay;

import java.util.List;

public class UniversalPrePayHttp extends AbsUniversalPayHttp {
    /**
     * Passed to the superclass constructor as the base path for this client's requests.
     */
    public static final String PAY_BASE_PATH = "/gulfstream/pay/v1/didipay/";

    public UniversalPrePayHttp(Context mContext, UniversalPayParams params) {
        super(mContext, params, PAY_BASE_PATH);
        LogUtil.fi("UniversalPayNoTripHttp", "params-> " + params.toString());
    }

    @Override
    public Object buildPayStatusRequest() {
        GetPayStatus getPayStatusRequest = new GetPayStatus();
        getPayStatusRequest.out_trade_id = params.outTradeId;
        getPayStatusRequest.token = params.outToken;

        return getPayStatusRequest;
    }

    @Override
    public Object buildPrepayRequest(String passengerType, String passengerName) {
        // Coupon and times-card ids are read from inherited fields at build time, so they must be
        // set before this call.
        Prepay prepay = new Prepay();
        prepay.coupon_id = couponId;
        prepay.times_card_id = timesCardId;

        prepay.token = params.outToken;
        prepay.out_trade_id = params.outTradeId;
        prepay.appid = params.wxAppId;
        prepay.tc_terminal = params.tcTerminal;
        // pay_channels stays unset when the channel list is null or empty, so the app-scheme check
        // below is skipped.
        if (payChannelList != null && payChannelList.size() > 0) {
            prepay.pay_channels = getPayChannels();
        }
        String pay_channels = prepay.pay_channels;
        // The check is a substring match on the joined channel string from getPayChannels().
        if (pay_channels != null && pay_channels.contains(String.valueOf(209))) {
            // channel 209 also needs the app scheme
            prepay.app_scheme = "sampleapp://pay/";
        }
        return prepay;
    }

    @Override
    public Object buildNonTripRequest() {
        // Unlike the prepay request, this one carries no coupon, card or channel data.
        NonTripGetPayInfo nonTripGetPayInfo = new NonTripGetPayInfo();
        nonTripGetPayInfo.token = params.outToken;
        nonTripGetPayInfo.out_trade_id = params.outTradeId;
        nonTripGetPayInfo.appid = params.wxAppId;
        nonTripGetPayInfo.tc_terminal = params.tcTerminal;
        return nonTripGetPayInfo;
    }

    @Override
    public Object buildChangeRequest(String selectId, int change_type) {
        ChangePayInfo changePayInfo = new ChangePayInfo();
        changePayInfo.times_card_id = timesCardId;
        changePayInfo.coupon_id = couponId;
        // Records the current userSelect alongside the change_type passed in.
        changePayInfo.user_select = userSelect;
        changePayInfo.change_type = change_type;
        changePayInfo.token = params.outToken;
        changePayInfo.out_trade_id = params.outTradeId;
        changePayInfo.tc_terminal = params.tcTerminal;

        if (payChannelList != null && payChannelList.size() > 0) {
            changePayInfo.pay_channels = getPayChannels();
        }

        return changePayInfo;
    }
}
