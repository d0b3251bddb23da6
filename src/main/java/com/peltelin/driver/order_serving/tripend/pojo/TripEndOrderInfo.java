/*
 * Gson model of one order on the trip-end page. It also implements IMServiceProvider.ChatInfo, so
 * the same object can be handed to the chat service. Order values such as order id, passenger id,
 * nickname, avatars, product id and status come straight from parsed JSON fields, while token,
 * phone, city code and user id are read from app-wide providers on each call. The secret key is
 * returned only when im_control says chat is enabled. BanInfo carries ban state plus a confirm
 * payload that is turned into a two-button dialog on first request and then cached.
 */
package com.peltelin.driver.order_serving.tripend.pojo;

import com.didi.sdk.business.api.AppInfoProvider;
import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.IMServiceProvider;
import com.didi.sdk.business.api.UserProvider;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.carpool.model.PriceInfo;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;

import tag.OrderTag;

import java.util.List;

public class TripEndOrderInfo implements IMServiceProvider.ChatInfo {

    public class BanInfoDialog {
        @SerializedName("title")
        public String title;
        @SerializedName("sub_title")
        public String content;
        @SerializedName("button_left")
        public String cancel;
        @SerializedName("button_right")
        public String confrim;
    }

    public static class BanInfo {

        public BanInfo() {
        }

        @SerializedName("has_baned_title")
        public String hasBanedTitle;
        @SerializedName("has_baned")
        public int hasBaned;

        @SerializedName("is_show")
        public int isShow;

        @SerializedName("not_ban_text")
        public String notBanText;

        @SerializedName("not_ban_button_text")
        public String notBanButtonText;

        @SerializedName("confirm")
        public BanInfoDialog confirm;

        @Expose
        public String banDescription;

        @Expose
        public DialogServiceProvider.DialogInfo dialogInfo;

        /**
         * 首次调用时由confirm构建弹窗信息并缓存
         */
        public DialogServiceProvider.DialogInfo getDialogInfo() {
            // Returns the cached dialog once one is built. Nothing resets it, so later changes to
            // confirm are not reflected.
            if (dialogInfo != null) {
                return dialogInfo;
            }
            // Without confirm the method returns null and caches nothing, so a later call retries
            // once confirm is set.
            if (confirm != null) {
                // Buttons are added in order: first the cancel text on a non-highlighted button of
                // type 2, then the confirm text on a highlighted button of type 1.
                dialogInfo = new DialogServiceProvider.DialogInfo.Builder()
                        .setTitle(confirm.title)
                        .setContent(confirm.content)
                        .setStyle(1)
                        .addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                                .setType(2)
                                .setHighlight(false)
                                .setText(confirm.cancel)
                                .build())
                        .addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                                .setType(1)
                                .setHighlight(true)
                                .setText(confirm.confrim).build()).build();
            }
            return dialogInfo;
        }
    }

    //是否支付
    @SerializedName("pay_status")
    public int isPay;

    /**
     * 订单支付方式说明文案
     */
    @SerializedName("pay_status_txt")
    public String payTypeTxt;

    /**
     * 状态
     */
    @SerializedName("order_status")
    public int status;

    //出发地
    @SerializedName("from")
    public String startPOIName;

    //目的地
    @SerializedName("to")
    public String endPOIName;

    /**
     * Returned by cityId. getCityCode instead reads the logged-in user's city code from
     * UserProvider, so the two come from separate sources.
     */
    @SerializedName("area")
    public String area;


    //im聊天icon
    @SerializedName("passenger_headpic")
    public String mPsgHeadUrl;

    @SerializedName("car_level")
    public String carLevel;

    /**
     * IM token
     */
    @SerializedName("im_key")
    public String imSecretKey;

    @SerializedName("im_driver_head_url")
    public String imDriverAvatarUrl;

    /**
     * 产品线
     */
    @SerializedName("im_product_id")
    public int mImProductId;

    /**
     * 乘客Id
     */
    @SerializedName("im_passenger_id")
    public long im_passenger_id;

    /**
     * 乘客昵称
     */
    @SerializedName("passenger_nickname")
    public String nickname;

    /**
     * 订单id
     */
    @SerializedName("order_id")
    public String oid;

    @SerializedName("tag_list")
    public List<OrderTag> tagList;

    @SerializedName("im_control")
    public NOrderInfo.TripEndContactBtnControlInfo imControlInfo;

    /**
     * 顺风车使用
     */
    @SerializedName("price_info")
    public PriceInfo priceInfo;

    /**
     * 途经点文案
     */
    @SerializedName("stopover_point_text")
    public String stopoverPointText;

    @SerializedName("ban_info")
    public BanInfo banInfo;

    @Override
    public String getOrderId() {
        return oid;
    }

    @Override
    public String cityId() {
        return area;
    }

    /**
     * Fixed at 0 for every order.
     */
    @Override
    public int getChatType() {
        return 0;
    }

    /**
     * im_passenger_id is a long and reads as 0 when absent.
     */
    @Override
    public long getPassengerId() {
        return im_passenger_id;
    }

    @Override
    public String getNickname() {
        return nickname;
    }

    @Override
    public String getCarLevel() {
        return carLevel;
    }

    @Override
    public String getPassengerHeadUrl() {
        return mPsgHeadUrl;
    }

    @Override
    public String getDriverAvatarUrl() {
        return imDriverAvatarUrl;
    }

    /**
     * Not stored on the order: it is read from AppInfoProvider at call time, like getPhone, while
     * getCityCode and getUserId read UserProvider.
     */
    @Override
    public String getToken() {
        return AppInfoProvider.getInstance().getToken();
    }

    /**
     * Returns imSecretKey only when imControlInfo exists and isEnabled() is true; otherwise it
     * returns null, even if im_key was sent.
     */
    @Override
    public String getSecretKey() {
        return (null != imControlInfo && imControlInfo.isEnabled()) ? imSecretKey : null;
    }

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public String getCityCode() {
        return UserProvider.getInstance().getCityCode();
    }

    @Override
    public long getUserId() {
        return UserProvider.getInstance().getId();
    }

    @Override
    public String getPhone() {
        return AppInfoProvider.getInstance().getPhone();
    }

    /**
     * Uses im_product_id, which reads as 0 when the key is missing.
     */
    @Override
    public int getProductId() {
        return mImProductId;
    }

    /**
     * The same drawable resource for every order, whatever its data.
     */
    @Override
    public int getBackgroundRes() {
        return R.drawable.hh_main_im_text_bg;
    }
}
