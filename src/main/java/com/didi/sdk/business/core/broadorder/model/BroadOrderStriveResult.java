package com.didi.sdk.business.core.broadorder.model;

import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.broadorder.R;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.tools.utils.CountDownFormatter;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class BroadOrderStriveResult extends BaseBroadOrderStriveResult {

    @SerializedName("data")
    public StriveData mHhData;

    public BroadOrderStriveResult() {
    }

    public BroadOrderStriveResult(String orderID) {
        super(orderID);
    }

    public static BroadOrderStriveResult parseFromSucceedPush(JSONObject data) {
        String orderID = data.optString("oid");
        if (CountDownFormatter.isEmpty((CharSequence) orderID)) {
            AppLogger.getLogger().log("BroadOrderStriveResult -> Cancel parseFromStriveSucceedHHPush. (empty oid)");
            return null;
        }
        BroadOrderStriveResult strive = new BroadOrderStriveResult(orderID);
        // The push title is also used as the reason, matching how the HTTP path handles errno 0.
        strive.resultCode = StriveOrderResultCode.SUCCESS;
        strive.mTitle = data.optString("title");
        strive.mReason = strive.mTitle;
        // Defaults to 1 when strive_type is absent.
        strive.striveType = data.optInt("strive_type", 1);
        return strive;
    }

    public static BroadOrderStriveResult parseFromFailedPush(JSONObject data) {
        String orderID = data.optString("oid");
        if (CountDownFormatter.isEmpty((CharSequence) orderID)) {
            AppLogger.getLogger().log("BroadOrderStriveResult -> Cancel parseFromBroadOrderStriveFailedHHPush. (empty oid)");
            return null;
        }
        BroadOrderStriveResult strive = new BroadOrderStriveResult(orderID);
        strive.resultCode = StriveOrderResultCode.STRIVED_ORDER;
        strive.mTitle = data.optString("title");
        return strive;
    }

    /**
     * If the full parse throws, including the NPE from a null Gson result on empty input, errno is
     * re-read via the base response. If that parse also fails, the result is OTHER with a generic
     * failure title.
     */
    public static BroadOrderStriveResult parseFromStriveResponse(String responseStr) {
        BroadOrderStriveResult orderStrive = null;
        int errno;
        try {
            orderStrive = new Gson().fromJson(responseStr, BroadOrderStriveResult.class);
            errno = orderStrive.errno;
        } catch (Exception e) {
            AppLogger.getLogger().log("BroadOrderStriveResult -> Failed to parseFromResponseOfStriveRequest. " + e.getMessage());
            orderStrive = new BroadOrderStriveResult("");
            try {
                BaseNetResponse response = new Gson().fromJson(responseStr, BaseNetResponse.class);
                errno = response.errno;
            } catch (JsonSyntaxException | NullPointerException e1) {
                orderStrive.setStriveOrderResultCode(StriveOrderResultCode.OTHER);
                orderStrive.setTitle(getString(R.string.driver_sdk_grab_order_failure));
                return orderStrive;
            }
        }
        // The server data overrides the order ID and title before the errno switch. For errno 0
        // the title, possibly null, then becomes the reason.
        if (orderStrive.mHhData != null) {
            orderStrive.setOrderID(orderStrive.mHhData.oid);
            orderStrive.setTitle(orderStrive.mHhData.getDisplayTitle());
        }

        switch (errno) {
            case 0:
                orderStrive.setStriveOrderResultCode(StriveOrderResultCode.SUCCESS);
                orderStrive.setReason(orderStrive.getTitle());
                break;
            case 15004:
                orderStrive.setStriveOrderResultCode(StriveOrderResultCode.STRIVED_ORDER);
                ensureTitleNoEmpty(orderStrive, R.string.driver_sdk_main_order_order_grabed);
                break;
            case 15005:
                orderStrive.setStriveOrderResultCode(StriveOrderResultCode.ORDER_CANCEL);
                ensureTitleNoEmpty(orderStrive, R.string.driver_sdk_main_order_order_canceled);
                break;
            case 15011:
                orderStrive.setStriveOrderResultCode(StriveOrderResultCode.WAIT);
                if (orderStrive.mHhData != null) {
                    // Non-positive server values fall back to 8 s, 3 retries and 3. Only the push
                    // wait is converted to ms, e.g. 8 → 8000, while waitHttpStriveResult stays
                    // unscaled.
                    orderStrive.waitPushStriveResult = (orderStrive.mHhData.waitPushStriveResult <= 0 ? 8 : orderStrive.mHhData.waitPushStriveResult) * 1_000;
                    orderStrive.maxRetryCount = orderStrive.mHhData.maxRetryCount <= 0 ? 3 : orderStrive.mHhData.maxRetryCount;
                    orderStrive.waitHttpStriveResult = orderStrive.mHhData.waitHttpStriveResult <= 0 ? 3 : orderStrive.mHhData.waitHttpStriveResult;
                }
                break;
            default:
                orderStrive.setStriveOrderResultCode(StriveOrderResultCode.OTHER);
                ensureTitleNoEmpty(orderStrive, R.string.driver_sdk_grab_order_failure);
                break;
        }
        return orderStrive;
    }

    /**
     * 空实现
     *
     * @param item
     */
    public void bindBroadOrder(BroadOrder item) {

    }

    public static class StriveData {
        @SerializedName("oid")
        public String oid;

        @SerializedName("btn_title")
        public String btnTitle = "";

        @SerializedName("title")
        public String title = "";


        /**
         * Defaults are in seconds; parseFromStriveResponse converts this value to ms.
         */
        @SerializedName("yuying_timeout")
        public long waitPushStriveResult = 8;

        @SerializedName("yuying_query_cnt")
        public int maxRetryCount = 3;

        @SerializedName("yuying_query_freq")
        public long waitHttpStriveResult = 3;

        /**
         * Prefers btnTitle over title; returns null when both are empty.
         */
        public String getDisplayTitle() {
            if (!CountDownFormatter.isEmpty((CharSequence) btnTitle)) {
                return btnTitle;
            }
            if (!CountDownFormatter.isEmpty((CharSequence) title)) {
                return title;
            }
            return null;
        }

    }
}
