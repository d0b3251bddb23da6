/*
 * Turns a payment-request push into a PaidHomeMsg and announces it inside the app as a side
 * effect. parse fills the object with Gson, stamps it with the current driver id, and sends a
 * local ACTION_GET_PAYMENT broadcast carrying the order id, pay status and display text. The
 * static lastOid is shared by every call and suppresses a repeat broadcast for the same order
 * while that order is still being served.
 */
package com.peltelin.driver.msg.model;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.DriverInfoService;
import com.didi.sdk.business.api.AppLogger;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.R;
import com.peltelin.driver.app.AppHolder;
import com.peltelin.driver.app.DriverApplication;
import com.peltelin.driver.msg.db.HomeMsg;
import com.peltelin.driver.order_serving.OrderServing;
import com.peltelin.driver.util.StringUtil;

public class PaidHomeMsg extends HomeMsg {

    /**
     * Order id of the last broadcast request whose order was still in service, compared
     * case-insensitively; it starts empty, so the first non-empty id always broadcasts.
     */
    private static String lastOid = "";

    @SerializedName("pay_status")
    public int mPayStatus = 1;

    @SerializedName("pay_status_txt")
    public String mPayStatusText;

    public static PaidHomeMsg parse(String msgJsonString) throws JsonSyntaxException {
        PaidHomeMsg msg = new Gson().fromJson(msgJsonString, PaidHomeMsg.class);

        if (msg != null) {
            msg.mUid = DriverInfoService.getInstance().getDriverId();

            final String oid = msg.mOid;

            AppLogger.getInstance().info("kPushMessageTypeDriverMsgPayReq_VALUE oid: " + oid);

            // Empty ids are never deduplicated. For example, once "A1" is recorded, a push for
            // "a1" is skipped but one for "B2" is broadcast.
            if (StringUtil.isEmpty(oid) || !oid.equalsIgnoreCase(lastOid)) {

                final Intent intent = new Intent("ACTION_GET_PAYMENT");
                intent.putExtra("params_oid", oid); // 订单ID
                intent.putExtra("params_pay_status", msg.mPayStatus); //付款方式
                String payTxt = msg.mPayStatusText;
                if (StringUtil.isEmpty(payTxt)) {
                    payTxt = StringUtil.getString(DriverApplication.getAppContext(),
                            R.string.trip_end_order_pay);
                }
                intent.putExtra("params_pay_type_txt", payTxt); //付款方式文本描述
                LocalBroadcastManager.getInstance(AppHolder.getContext()).sendBroadcast(intent);

                // lastOid only advances while OrderServing still holds the order, so an id whose
                // order is gone can broadcast again.
                if (OrderServing.getOrder(oid) != null) {
                    // 该订单仍在进行中，屏蔽此推送（付款请求）
                    lastOid = oid;
                }
            }
        }

        return msg;
    }
}
