package com.peltelin.driver.order_serving.traveldetail.model;

import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.business.api.IMServiceProvider;
import com.didi.sdk.business.api.OrderProvider;
import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.order_serving.serving.model.RecordInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 行程信息（dOrderTripInfo）：行程下的订单、操作项、提示与串单信息
 */
public class NTripInfoResponse extends BaseNetResponse {

    @SerializedName("travel_list")
    public TravelDetail travel_list;

    public static class TravelDetail implements Serializable {
        @SerializedName("travel_id")
        public String travel_id;

        @SerializedName("order_list")
        public List<OrderInfo> order_list = new ArrayList<>();

        @SerializedName("operation_list")
        public List<Operation> operation_list = new ArrayList<>();

        @SerializedName("tips")
        public Tips tips;

        @SerializedName("serial_info")
        public SerialInfo serial_info;
    }

    public static class OrderDetail implements Serializable {
        @SerializedName("oid")
        public String oid;

        @SerializedName("status")
        public int status;

        @SerializedName("passenger_name")
        public String passengerName;

        @SerializedName("from_name")
        public String fromName;

        @SerializedName("to_name")
        public String toName;

        /** 1为拼车单 */
        @SerializedName("is_carpool")
        public int isCarpool;

        @SerializedName("record_info")
        public RecordInfo recordInfo;
    }

    public static class OrderInfo implements Serializable, IMServiceProvider.IMOrder, OrderProvider.Order {
        @SerializedName("order_detail")
        public OrderDetail order_detail;

        @SerializedName("oid")
        public String orderId;

        @SerializedName("customer_link")
        public String customerLink;

        @SerializedName("im_control")
        public ImControl imControlInfo;

        public int getOrderStatus() {
            return order_detail != null ? order_detail.status : 0;
        }

        @Override
        public String getOid() {
            return order_detail != null && order_detail.oid != null ? order_detail.oid : orderId;
        }
    }

    /**
     * 联系乘客（IM）入口的控制
     */
    public static class ImControl implements Serializable {
        @SerializedName("is_show")
        public int isShow;

        @SerializedName("is_enable")
        public int isEnable;

        @SerializedName("disable_toast")
        public String disableToast;
    }

    public static class Tips implements Serializable {
        @SerializedName("text")
        public String tipsText;

        @SerializedName("background_color")
        public String backgroundColor;

        @SerializedName("font_color")
        public String fontColor;

        @SerializedName("icon")
        public String tipsIcon;
    }

    /**
     * 串单（收车）按钮
     */
    public static class SerialInfo implements Serializable {
        @SerializedName("show_button")
        public int show_button;

        @SerializedName("online_text")
        public String online_text;

        @SerializedName("offline_text")
        public String offline_text;

        @SerializedName("explain_text")
        public String explain_text;
    }

    public static class OperationAlert implements Serializable {
        /** 1~3 先确认再执行，4 只播报 */
        @SerializedName("type")
        public int type;

        @SerializedName("tts")
        public String tts;

        @SerializedName("title")
        public String title;

        @SerializedName("msg")
        public String msg;

        @SerializedName("btn_submit")
        public String btn_submit;

        @SerializedName("btn_cancel")
        public String btn_cancel;

        @SerializedName("submit_url")
        public String submit_url;

        /** 服务端直接下发的弹窗 */
        @SerializedName("hook_info")
        public DialogServiceProvider.DialogInfo hook_info;
    }

    public static class Operation implements Serializable {
        public static class ExtraInfo implements Serializable {
            @SerializedName("drunk_report_question_id")
            public String drunkReportQuestionId;
        }

        @SerializedName("title")
        public String title;

        @SerializedName("page_type")
        public int page_type;

        @SerializedName("url")
        public String url;

        @SerializedName("alert")
        public OperationAlert alert;

        @SerializedName("extra_info")
        public ExtraInfo extraInfo;

        public boolean hasAlert() {
            return alert != null;
        }
    }
}
