/*
 * Declares the contract for a service that reports the driver's online state, along with the value
 * and reply types that travel with it. Callers read the current state through isOnline,
 * getOnlineState, matchesState and the Toggle. They register BundleCallback implementations to
 * hear outcomes as onSuccess or onFailure with a Bundle. OnlineState is a mutable value built by
 * chained setters, and its static factories preset stateType and code from the StateKind and
 * ResultCode constant holders. OnlineStatusResponse and SetOnlineStatusResponse are Gson-mapped
 * shapes of server replies, and RightsRecommend can also cross process boundaries as a Parcelable.
 */
package com.didi.sdk.business.api;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.didichuxing.foundation.api.annotation.PublicApi;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Every member is implicitly public, nested classes are implicitly static so they can be created
 * without an implementation of this interface, and the String fields are compile-time constants.
 */
@PublicApi
public interface OnlineStateServiceProvider {

    /** Hears the driver going online (start off) and offline (end off). */
    interface OnlineStateListener extends com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider.OnlineStateListener {
    }

    /**
     * Has no methods, so any class can implement it without adding code.
     */
    interface Marker {
    }

    /**
     * setChecked takes the target value instead of flipping the current one, so callers pass the
     * state they want.
     */
    interface Toggle {
        boolean isChecked();

        void setChecked(boolean checked);
    }

    /**
     * Extends ToggleAdapter, so it is a ToggleListener and BundleCallback rather than a Toggle;
     * all four callbacks are inherited empty bodies, so it can be passed wherever a listener is
     * required and ignores every event.
     */
    class DefaultToggle extends ToggleAdapter {
    }

    /**
     * Adds no methods, so any ToggleListener implementation satisfies it once it declares the
     * interface.
     */
    interface ExtendedToggleListener extends ToggleListener {
    }

    /**
     * Because it extends BundleCallback, an implementer must supply onSuccess and onFailure as
     * well as the two toggle methods.
     */
    interface ToggleListener extends BundleCallback {
        void onChecked(boolean auto);

        void onUnchecked(boolean ignore);
    }

    /**
     * Supplies empty bodies for all four callbacks, two here and two inherited from
     * CallbackAdapter, so subclasses override only the events they need.
     */
    class ToggleAdapter extends CallbackAdapter implements ToggleListener {

        @Override
        public void onChecked(boolean auto) {
        }

        @Override
        public void onUnchecked(boolean ignore) {
        }
    }

    /**
     * No-op BundleCallback; CallbackAdapter is not abstract either, so both can be instantiated
     * directly.
     */
    class DefaultCallbackAdapter extends CallbackAdapter {
    }

    /**
     * Extended {@link BundleCallback}
     */
    interface ExtraBundleCallback extends BundleCallback {
    }

    @PublicApi
    /**
     * A live screen that follows the online state; registered in {@link ServiceHub} as a component
     * and told of every change.
     */
    interface StateListener {
        /**
         * Nothing ties this interface to BundleCallback, so a StateListener cannot be passed to
         * registerStateCallback.
         */
        void onServiceStateChanged(boolean online, Bundle extra);

        void onServiceStateEnded(boolean ended, Bundle extra);
    }

    /**
     * Shared result callback: registerStateCallback and registerRecordCallback take it, and
     * ToggleListener extends it, so one implementation can serve all three paths, with both
     * methods carrying the same auto flag.
     */
    interface BundleCallback {
        void onSuccess(boolean auto, Bundle extra);

        void onFailure(boolean auto, Bundle error);
    }

    /**
     * Both bodies are empty, so a subclass that overrides only onSuccess silently drops failures.
     */
    class CallbackAdapter implements BundleCallback {

        @Override
        public void onSuccess(boolean auto, Bundle extra) {
        }

        @Override
        public void onFailure(boolean auto, Bundle error) {
        }
    }

    /* Constants Define */
    String END_OFF_DIALOG = "endOffDialog";

    /**
     * The parameter is a BundleCallback despite being named stateListener; a StateListener does
     * not fit here because its method signatures differ.
     */
    void registerStateCallback(BundleCallback stateListener);

    /**
     * 司机是否在线
     */

    boolean isOnline();

    /**
     * 司机在线状态(Current)
     */
    OnlineState getOnlineState();

    /**
     * 匹配状态类型与状态码
     * {@link StateKind}
     * {@link ResultCode}
     */
    boolean matchesState(OnlineState state);

    /**
     * Java picks the overload at compile time, so an argument statically typed OnlineState goes to
     * the method above, while anything else, including an OnlineState held in an Object variable,
     * comes here.
     */
    boolean matchesState(Object onlineStatus);

    Toggle getToggle();


    /**
     * 是否已经显示了收车原因窗
     */
    boolean isEndOffDialogShown();

    boolean isEndOffDialogFor(Object tag);


    /**
     * 录音权限
     */
    boolean isRecordPermitted();

    /**
     * 录音回调 注册监听
     */
    void registerRecordCallback(BundleCallback recordCallback);


    void clearOnlineState();

    /**
     * 是否已经签约服务协议
     */
    boolean isProtocolSigned();

    /**
     * 服务协议key
     */
    String RECORD_PROTOCOL_FLAG = "recordProtocolFlag";


    /**
     * Gson mapping of the status-query reply; the flags arrive as ints rather than booleans, and
     * is_online and is_record_permission appear both at the top level and inside data, so a reader
     * must choose which copy to use.
     */
    class OnlineStatusResponse {
        /**
         * Starts at -1, so an instance built with the one-argument constructor reports a nonzero
         * errno even though no server code was received.
         */
        @SerializedName("errno")
        public int errno = -1;
        @SerializedName("errmsg")
        public String errmsg;
        @SerializedName("is_online")
        public int isOnline;
        @SerializedName("is_record_permission")
        public int isRecordPermission;
        @SerializedName("data")
        public OnlineStatusData data;

        /**
         * Leaves errno at -1; the two-argument form records a specific code.
         */
        public OnlineStatusResponse(String errmsg) {
            this.errmsg = errmsg;
        }

        public OnlineStatusResponse(int errno, String errmsg) {
            this.errno = errno;
            this.errmsg = errmsg;
        }

        @Override
        public String toString() {
            // The label reads GetOnlineStatusResponse, not the class name, and data is printed
            // through Object.toString because OnlineStatusData does not override it, giving a
            // class name and hash code, or null.
            return "GetOnlineStatusResponse{"
                    + "errno=" + errno
                    + ", errmsg='" + errmsg + '\''
                    + ", isOnline=" + isOnline
                    + ", isRecordPermission=" + isRecordPermission
                    + ", data=" + data
                    + '}';
        }

        /**
         * Copy of the status flags under the data key plus need_offline, all held as ints.
         */
        public static class OnlineStatusData {
            @SerializedName("need_offline")
            public int needOffline;
            @SerializedName("is_online")
            public int isOnline;
            @SerializedName("is_record_permission")
            public int isRecordPermission;
        }
    }

    /**
     * 司机状态标记
     */
    @Retention(RetentionPolicy.RUNTIME)
    @interface StateKind {
        int KIND_0 = 0;          //  FORGE       收车
        int KIND_1 = 1;          //  ONLINE      开车
        int KIND_2 = 2;          //  PAUSE       休息
        int KIND_3 = 3;          //  ERROR       错误状态
        int KIND_4 = 4;          //  SATISFY     骚扰拦截
    }

    /**
     * 接口返回结果的状态码：用于UI的相关提示
     */
    @Retention(RetentionPolicy.RUNTIME)
    @interface ResultCode {
        // 业务错误码
        int CODE_0 = 0;             // 收车成功
        int CODE_1 = 1;             // 开车成功
        int CODE_2 = 2;             // 休息成功
        int CODE_3 = 3;             // 开车失败
        int CODE_4 = 4;             // 骚扰拦截

        /**
         * Codes are not contiguous: after 4 come 12 to 15, then 18 to 23, then 95 to 99, so a
         * range check such as code < 5 covers only the first group.
         */
        int CODE_12 = 12;           // 短暂休息15分钟
        int CODE_13 = 13;           // 升级开车刷新项
        int CODE_14 = 14;           // 升级收车刷新项
        int CODE_15 = 15;           // 长期休息30分钟

        int CODE_18 = 18;           // 有订单，前往完成订单
        int CODE_19 = 19;           // 开车回弹
        int CODE_20 = 20;           // 司机不在线不需要录音
        int CODE_21 = 21;           // 司机在线需要录音
        int CODE_22 = 22;           // 司机在线开启录音IMPOSSIBLE
        int CODE_23 = 23;           // 司机在线要求录音页面刷新司机状态

        int CODE_95 = 95;           // getOnline
        int CODE_96 = 96;           // goOffline
        int CODE_97 = 97;           // 录音权限允许
        int CODE_98 = 98;           // 录音权限拒绝
        int CODE_99 = 99;           // 中断操作
    }

    /**
     * Mutable state value: each setter changes this instance and returns it so calls chain, and
     * each factory starts from new OnlineState(), whose defaults are online false, stateType 0,
     * code 0, recordPermitted false, visible true and protocolSigned false. Fields are
     * package-private, so code in this package can also write them directly.
     */
    class OnlineState {
        boolean online = false;
        @StateKind
        int stateType = 0;
        @ResultCode
        int code = 0;
        boolean recordPermitted = false;
        boolean visible = true;
        boolean protocolSigned = false;

        public OnlineState() {
        }

        /**
         * Copies five fields from copy; protocolSigned is not copied and keeps its false default.
         * A null copy throws NullPointerException on the first read.
         */
        public OnlineState(OnlineState copy) {
            this.online = copy.online;
            this.stateType = copy.stateType;
            this.code = copy.code;
            this.recordPermitted = copy.recordPermitted;
            this.visible = copy.visible;
        }

        /**
         * Takes plain ints, so the lint check on the annotated fields is suppressed; values are
         * stored unchecked, e.g. new OnlineState(true, 7, 50) keeps stateType 7 and code 50.
         */
        @SuppressWarnings("WrongConstant")
        public OnlineState(boolean online, int type, int code) {
            this.online = online;
            this.stateType = type;
            this.code = code;
        }


        public OnlineState setOnline(boolean online) {
            this.online = online;
            return this;
        }

        public OnlineState setStateType(int type) {
            this.stateType = type;
            return this;
        }

        public OnlineState setCode(int code) {
            this.code = code;
            return this;
        }

        public OnlineState setRecordPermitted(boolean permitted) {
            this.recordPermitted = permitted;
            return this;
        }

        public OnlineState setVisible(boolean visible) {
            this.visible = visible;
            return this;
        }

        public OnlineState setProtocolSigned(boolean protocolSigned) {
            this.protocolSigned = protocolSigned;
            return this;
        }


        public boolean isOnline() {
            return online;
        }

        public int getStateType() {
            return stateType;
        }

        public int getCode() {
            return code;
        }

        public boolean isRecordPermitted() {
            return recordPermitted;
        }

        public boolean isVisible() {
            return visible;
        }

        public boolean isProtocolSigned() {
            return protocolSigned;
        }

        /**
         * Only ready, code3 and code4 set online true; every other factory leaves online false,
         * even those using KIND_1.
         */
        public static OnlineState ready() {
            return new OnlineState()
                    .setOnline(true)
                    .setStateType(StateKind.KIND_1)
                    .setCode(ResultCode.CODE_1);
        }

        /**
         * Leaves online false but uses stateType KIND_1 with CODE_2, so telling online from
         * offline here depends on isOnline, not getStateType.
         */
        public static OnlineState offline() {
            return new OnlineState()
                    .setStateType(StateKind.KIND_1)
                    .setCode(ResultCode.CODE_2);
        }

        /**
         * code21 and code23 differ only in code; both set recordPermitted true with KIND_1 and
         * leave online false.
         */
        public static OnlineState code21() {
            return new OnlineState()
                    .setRecordPermitted(true)
                    .setStateType(StateKind.KIND_1)
                    .setCode(ResultCode.CODE_21);
        }

        public static OnlineState code23() {
            return new OnlineState()
                    .setRecordPermitted(true)
                    .setStateType(StateKind.KIND_1)
                    .setCode(ResultCode.CODE_23);
        }

        public static OnlineState code12() {
            return new OnlineState()
                    .setStateType(StateKind.KIND_1).setCode(ResultCode.CODE_12);
        }

        /**
         * type4 and type4Alt build identical states: KIND_4 with the given code. Because code is a
         * plain int, type4(99) yields stateType 4 and code 99.
         */
        public static OnlineState type4(@ResultCode final int code) {
            return new OnlineState().setStateType(StateKind.KIND_4).setCode(code);
        }

        public static OnlineState code22() {
            return new OnlineState()
                    .setStateType(StateKind.KIND_1)
                    .setCode(ResultCode.CODE_22);

        }

        public static OnlineState code3() {
            return new OnlineState()
                    .setOnline(true)
                    .setStateType(StateKind.KIND_1)
                    .setCode(ResultCode.CODE_3);
        }

        /**
         * type3 and type3Alt are identical; both give KIND_3 with the caller's code.
         */
        public static OnlineState type3(@ResultCode final int code) {
            return new OnlineState()
                    .setStateType(StateKind.KIND_3)
                    .setCode(code);
        }

        public static OnlineState type3Alt(@ResultCode final int code) {
            return new OnlineState()
                    .setStateType(StateKind.KIND_3)
                    .setCode(code);
        }

        /**
         * Sets visible false with KIND_1 and CODE_20; apart from invisible and invisibleAlt, every
         * other factory leaves visible true.
         */
        public static OnlineState hiddenCode20() {
            return new OnlineState()
                    .setVisible(false).setStateType(StateKind.KIND_1).setCode(ResultCode.CODE_20);
        }

        public static OnlineState code4() {
            return new OnlineState()
                    .setOnline(true)
                    .setStateType(StateKind.KIND_1)
                    .setCode(ResultCode.CODE_4);
        }

        public static OnlineState type4Alt(@ResultCode final int code) {
            return new OnlineState().setStateType(StateKind.KIND_4).setCode(code);
        }

        /**
         * type2 and type0 pair the caller's code with KIND_2 or KIND_0; type0(ResultCode.CODE_0)
         * matches a plain new OnlineState() in every field.
         */
        public static OnlineState type2(@ResultCode final int code) {
            return new OnlineState().setStateType(StateKind.KIND_2).setCode(code);
        }

        public static OnlineState type0(@ResultCode final int code) {
            return new OnlineState().setStateType(StateKind.KIND_0).setCode(code);
        }

        public static OnlineState code13() {
            return new OnlineState().setStateType(StateKind.KIND_1).setCode(ResultCode.CODE_13);
        }

        /**
         * code0 and code0Alt build the same state: KIND_1, CODE_0, online false.
         */
        public static OnlineState code0() {
            return new OnlineState()
                    .setStateType(StateKind.KIND_1)
                    .setCode(ResultCode.CODE_0);
        }

        public static OnlineState code0Alt() {
            return new OnlineState()
                    .setStateType(StateKind.KIND_1)
                    .setCode(ResultCode.CODE_0);
        }

        /**
         * Copies source through the copy constructor, then sets protocolSigned true, so the result
         * is signed whatever source held; visible comes from source, and source itself is not
         * modified.
         */
        public static OnlineState copyVisible(OnlineState source) {
            return new OnlineState(source).setProtocolSigned(true);
        }

        /**
         * Both return default fields with visible false, that is stateType KIND_0 and code CODE_0.
         */
        public static OnlineState invisible() {
            return new OnlineState().setVisible(false);
        }

        public static OnlineState invisibleAlt() {
            return new OnlineState().setVisible(false);
        }
    }

    /**
     * Gson mapping of the reply to a state-change request; each optional section under auth_data,
     * prompt_data, remind_data and data maps to its own nested type and stays null when the
     * constructors alone are used.
     */
    class SetOnlineStatusResponse implements Serializable {
        /**
         * An explicit value keeps Java serialization from deriving one from the class shape, which
         * would change whenever fields change.
         */
        private static final long serialVersionUID = 1L;
        @SerializedName("errno")
        public int errno = -1;
        @SerializedName("errmsg")
        public String errmsg;
        @SerializedName("prompt_url")
        public String serviceProtocolUrl;       // 签约服务协议链接
        @SerializedName("auth_data")
        public SetOnlineStatusData data;
        @SerializedName("prompt_data")
        public StartOffInterveneData startOffInterveneData;
        @SerializedName("remind_data")
        public OffInterveneData offInterveneData;
        @SerializedName("data")
        public InterceptData interceptData;


        public SetOnlineStatusResponse(int errno, String errmsg) {
            this.errno = errno;
            this.errmsg = errmsg;
        }

        public SetOnlineStatusResponse(String errmsg) {
            this.errmsg = errmsg;
        }

        /**
         * Non-static inner class: building one in code needs an enclosing response, as in
         * response.new InterceptOtherData(); StartOffInterveneData, OffInterveneData, DesLocation
         * and SetOnlineStatusData are declared the same way.
         */
        public class InterceptOtherData implements Serializable {
            @SerializedName("interveneName")
            public String interveneName;
            @SerializedName("displayType")
            public int displayType;
            @SerializedName("interrupt_url")
            public String interruptUrl;
            @SerializedName("desLocation")
            public DesLocation desLocation;
            @SerializedName("biz_code")
            public int faceBizCode;
            @SerializedName("face_session")
            public String faceSession;
        }

        /**
         * Static nested, unlike the sections around it, so it can be created on its own; its type
         * is an int marked InterceptType, which Java does not restrict to those six values.
         */
        public static class InterceptData implements Serializable {
            @Retention(RetentionPolicy.RUNTIME)
            public @interface InterceptType {
                int TYPE_0 = 0;

                int TYPE_1 = 1;//图片提示

                int TYPE_2 = 2;

                int TYPE_3 = 3;//金额提示

                int TYPE_4 = 4;//页面加载失败

                int TYPE_5 = 5;//拟人化
            }

            @SerializedName("button_cancel")
            public String button_cancel;

            @SerializedName("button_continue")
            public String button_continue;

            @SerializedName("hook_info")
            public DialogServiceProvider.DialogInfo hookInfo;

            @SerializedName("title")
            public String title;

            @SerializedName("type")
            @InterceptType
            public int type;

            public DialogServiceProvider.ButtonClickCallback btnClickCallback;

            @SerializedName("amount")
            public String amount;

            @SerializedName("bottom_image_url")
            public String red_envelopes_image_url;

            @SerializedName("is_reward")
            public int is_reward;

            @SerializedName("top_image_url")
            public String top_image_url;

            @SerializedName("other_data")
            public InterceptOtherData otherData;

            @SerializedName("rights_recommend")
            public ArrayList<RightsRecommend> rightsRecommend;


            /** for权益推荐*/
            @SerializedName("zx_act_main_part")
            public String zxActMainPart;

        }

        /**
         * Travels both by Java serialization and by Parcel; the Parcel path writes nine fields and
         * reads them back in the same order. logData is not part of the Parcel, so a copy rebuilt
         * from a Parcel has logData null.
         */
        public static class RightsRecommend implements Parcelable, Serializable {
            @SerializedName("content")
            public String content;
            @SerializedName("type")
            public String type;
            @SerializedName("link")
            public String to_page_link;

            @SerializedName("image")
            public String pic_url;

            @SerializedName("title")
            public String title;

            @SerializedName("activity_id")
            public String id;

            @SerializedName("h5_display_ratio")
            public float h5DisplayRatio;

            @SerializedName("h5_card_link")
            public String displayH5Url;

            @SerializedName("log_data")
            public HashMap<String, Object> logData;

            /** for权益推荐*/
            @SerializedName("zx_act_main_part")
            public String zxActMainPart;

            /**
             * Reads in exactly the order writeToParcel writes; swapping two string reads would,
             * for example, put the id into pic_url, and moving the float would misalign every
             * later field.
             */
            protected RightsRecommend(Parcel in) {
                displayH5Url = in.readString();
                h5DisplayRatio = in.readFloat();
                id = in.readString();
                pic_url = in.readString();
                to_page_link = in.readString();
                title = in.readString();
                content = in.readString();
                type = in.readString();
                zxActMainPart = in.readString();
            }

            /**
             * Android looks up this public static final field by the name CREATOR when
             * unparceling; newArray returns an array of nulls of the given size.
             */
            public static final Creator<RightsRecommend> CREATOR = new Creator<RightsRecommend>() {
                @Override
                public RightsRecommend createFromParcel(Parcel in) {
                    return new RightsRecommend(in);
                }

                @Override
                public RightsRecommend[] newArray(int size) {
                    return new RightsRecommend[size];
                }
            };

            @Override
            public int describeContents() {
                // Zero because no file descriptors are written into the Parcel.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Any field added here must be read at the same position in the Parcel
                // constructor; the float sits second, between two strings.
                dest.writeString(displayH5Url);
                dest.writeFloat(h5DisplayRatio);
                dest.writeString(id);
                dest.writeString(pic_url);
                dest.writeString(to_page_link);
                dest.writeString(title);
                dest.writeString(content);
                dest.writeString(type);
                dest.writeString(zxActMainPart);
            }

        }

        public class StartOffInterveneData implements Serializable {
            @SerializedName("msg")
            public String msg;
            @SerializedName("btn_left")
            public String btnLeft;
            @SerializedName("btn_right")
            public String btnRight;
            @SerializedName("left_url")
            public String leftUrl;
            @SerializedName("right_url")
            public String rightUrl;
        }

        public class OffInterveneData implements Serializable {
            @SerializedName("title")
            public String title;
            @SerializedName("content")
            public String content;
            @SerializedName("leftButton")
            public String leftButton;
            @SerializedName("rightButton")
            public String rightButton;
            @SerializedName("displayType")
            public int displayType;
            @SerializedName("imageUrl")
            public String imageUrl;
            @SerializedName("desLocation")
            public DesLocation desLocation;
            @SerializedName("interveneName")
            public String interveneName;
        }


        public class DesLocation implements Serializable {
            /**
             * Both values are doubles, so an absent key leaves 0.0 rather than null.
             */
            @SerializedName("lng")
            public double lng;
            @SerializedName("lat")
            public double lat;
        }

        public class SetOnlineStatusData implements Serializable {
            /**
             * A compile-time constant, which Java allows in this non-static inner class;
             * serialVersionUID below is fixed at 1, as in the outer class.
             */
            public static final int TYPE_ONE = 1;
            private static final long serialVersionUID = 1L;
            @SerializedName("need_verify")
            public int need_verify;
            @SerializedName("msg")
            public String dialog_msg;
            @SerializedName("btn_left")
            public String btn_left;
            @SerializedName("btn_right")
            public String btn_right;
            @SerializedName("left_url")
            public String left_url;
            @SerializedName("right_url")
            public String right_url;
            @SerializedName("face_session")
            public String faceSession;

            public String phone;


        }
    }
}
