package com.didi.sdk.business.core.carstatus.api;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.didi.sdk.business.core.carstatus.api.model.InterceptModel;
import com.didi.sdk.business.core.carstatus.api.model.InterceptParam;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Going online (start-off) and offline (end-off) of the driver: the business service that
 * OnlineStateBusinessService forwards to, with the request parameters, the server's answers and
 * the listeners that hear the result.
 */
public interface OnlineStateBusinessServiceProvider {

    /** Whether the driver is online now, as the registered provider says (false without one). */
    static boolean getOnlineState() {
        return OnlineStateBusinessService.getInstance().isOnline();
    }

    boolean isOnline();

    boolean isEnabled();

    boolean isStartingOff();

    boolean isEndingOff();

    /** Asks the server to go online; the listener (may be null) hears the result once. */
    boolean startOff(OnlineStateListener2 listener);

    boolean endOff(EndOffParams params);

    /** Asks the server to go offline; the listener (may be null) hears the result once. */
    boolean endOff(EndOffParams params, OnlineStateListener2 listener);

    /** The parameters of the last end-off asked for (null before any). */
    EndOffParams getEndOffParams();

    /** Keeps params as the end-off to run at the next chance (a pending end-off). */
    void saveEndOffParams(EndOffParams params);

    /** True while an end-off saved with saveEndOffParams waits to run. */
    boolean isEndOffPending();

    /** The dialog the end-off intercept shows. */
    InterceptDialog getInterceptDialog();

    /** Queries the server for the current online state. */
    void refreshOnlineState();

    ExtraState getExtraState();

    /** Handles a start-off answer that came another way; true when it was a SetOnlineStatusResponse. */
    boolean handleStartOffData(Object data);

    boolean handleEndOffData(Object data);

    /** Shows the intercept the model describes; true when something was shown. */
    boolean showIntercept(InterceptModel model);

    /** Runs an intercept (dialog, page, face verify); true when it was handled. */
    boolean checkIntercept(InterceptParam param);

    void addOnlineStateListener(OnlineStateListener listener);

    void removeOnlineStateListener(OnlineStateListener listener);

    /** 收车类别 */
    @Retention(RetentionPolicy.SOURCE)
    @interface EndOffCategory {
        int DEFAULT = 1;
        int AUTO = 2;
        int SERVER = 3;
        int VERIFY_FAILED = 4;
    }

    /** 收车场景 (the event type the server gets; 0 lets the category decide) */
    @Retention(RetentionPolicy.SOURCE)
    @interface EndOffScene {
        int NONE = 0;
        int WAITING_ORDER = 1;
        int TRIP_END = 20;
        int SERVER = 99;
    }

    /**
     * A hitch travel publish failed with this answer data: true when the car status part handled
     * it (showed its own prompt), false to let the caller show the error.
     */
    default boolean handlePublishTravelError(Object data) {
        return false;
    }

    /** Hears both results of going online and offline. */
    interface OnlineStateListener {
        void onStartOff(boolean triggeredBySetOnline, Bundle extras);

        void onEndOff(boolean triggeredBySetOnline, Bundle extras);
    }

    /** Also hears failures. */
    interface OnlineStateListener2 extends OnlineStateListener {
        /** A start-off that did not go through; by default heard as {@link #onStartOn}. */
        default void onStartOffFail(boolean triggeredBySetOnline) {
            onStartOn(triggeredBySetOnline);
        }

        /** An end-off that did not go through; by default heard as {@link #onEndOn}. */
        default void onEndOffFail(boolean triggeredBySetOnline) {
            onEndOn(triggeredBySetOnline);
        }

        /** The driver stays where he was after a start-off was asked for (it failed). */
        default void onStartOn(boolean triggeredBySetOnline) {
        }

        /** The driver stays where he was after an end-off was asked for (it failed). */
        default void onEndOn(boolean triggeredBySetOnline) {
        }
    }

    interface OnStartOffListener extends OnlineStateListener {
        @Override
        default void onEndOff(boolean triggeredBySetOnline, Bundle extras) {
        }
    }

    interface OnEndOffListener extends OnlineStateListener {
        @Override
        default void onStartOff(boolean triggeredBySetOnline, Bundle extras) {
        }
    }

    class OnlineStateListenerAdapter implements OnlineStateListener {
        @Override
        public void onStartOff(boolean triggeredBySetOnline, Bundle extras) {
        }

        @Override
        public void onEndOff(boolean triggeredBySetOnline, Bundle extras) {
        }
    }

    class OnlineStateListenerAdapter2 extends OnlineStateListenerAdapter implements OnlineStateListener2 {
        /** Going online (start off) hands on to {@link #onOnline}. */
        @Override
        public void onStartOff(boolean triggeredBySetOnline, Bundle extras) {
            onOnline(triggeredBySetOnline);
        }

        public void onOnline(boolean triggeredBySetOnline) {
        }

        @Override
        public void onStartOffFail(boolean triggeredBySetOnline) {
        }

        @Override
        public void onEndOffFail(boolean triggeredBySetOnline) {
        }
    }

    interface InterceptDialog {
        boolean isShowing();
    }

    /** State beside online/offline that the location report carries. */
    class ExtraState {
        private volatile boolean endOffIntervening;

        public boolean isEndOffIntervening() {
            return endOffIntervening;
        }

        public void setEndOffIntervening(boolean endOffIntervening) {
            this.endOffIntervening = endOffIntervening;
        }
    }

    /** What an end-off asks for; the setters chain. */
    class EndOffParams implements Serializable {
        public boolean isAuto;
        @EndOffCategory
        public int category = EndOffCategory.DEFAULT;
        @EndOffScene
        public int scene = EndOffScene.NONE;
        /** Sent as is_check_popup: true skips the server's alert. */
        public boolean isAlertSkip;
        public boolean showStopToast;
        public boolean skipCheck;
        public boolean showDialog = true;
        public boolean needConfirm = true;
        public int state;
        public Map<String, String> extras;

        public EndOffParams setAuto(boolean auto) {
            this.isAuto = auto;
            return this;
        }

        public EndOffParams setCategory(@EndOffCategory int category) {
            this.category = category;
            return this;
        }

        public EndOffParams setScene(@EndOffScene int scene) {
            this.scene = scene;
            return this;
        }

        public EndOffParams setAlertSkip(boolean alertSkip) {
            this.isAlertSkip = alertSkip;
            return this;
        }

        public EndOffParams setShowStopToast(boolean showStopToast) {
            this.showStopToast = showStopToast;
            return this;
        }

        public EndOffParams setSkipCheck(boolean skipCheck) {
            this.skipCheck = skipCheck;
            return this;
        }

        public EndOffParams setShowDialog(boolean showDialog) {
            this.showDialog = showDialog;
            return this;
        }

        public EndOffParams setNeedConfirm(boolean needConfirm) {
            this.needConfirm = needConfirm;
            return this;
        }

        public EndOffParams setState(int state) {
            this.state = state;
            return this;
        }

        public EndOffParams putExtra(String key, String value) {
            if (extras == null) {
                extras = new HashMap<>();
            }
            extras.put(key, value);
            return this;
        }

        /** A driver's own end-off. */
        public static EndOffParams create() {
            return new EndOffParams();
        }

        /** An end-off the app decides (a filter, a timeout): automatic, with the stop toast. */
        public static EndOffParams createDefault() {
            return new EndOffParams().setAuto(true).setCategory(EndOffCategory.AUTO).setShowStopToast(true);
        }

        /** Ends only the waiting for orders, the trip in service goes on. */
        public static EndOffParams endOnlyWaitingOrder() {
            return new EndOffParams().setScene(EndOffScene.WAITING_ORDER).setAlertSkip(true);
        }

        public static EndOffParams faceVerifyFailed() {
            return new EndOffParams().setAuto(true).setCategory(EndOffCategory.VERIFY_FAILED).setAlertSkip(true);
        }

        public static EndOffParams voiceVerifyFailed() {
            return new EndOffParams().setAuto(true).setCategory(EndOffCategory.VERIFY_FAILED).setAlertSkip(true);
        }

        /** The server told the app to go offline and to tell the driver. */
        public static EndOffParams forNoticeEndOff(int scene) {
            return new EndOffParams().setAuto(true).setCategory(EndOffCategory.SERVER).setScene(scene)
                    .setShowStopToast(true);
        }

        /** The server told the app to go offline at once, without alert. */
        public static EndOffParams forDirectEndOff(int scene) {
            return new EndOffParams().setAuto(true).setCategory(EndOffCategory.SERVER).setScene(scene)
                    .setAlertSkip(true).setSkipCheck(true);
        }

        /** A copy of params (or a plain end-off when null) that runs without the checks that were passed already. */
        public static EndOffParams buildEndOffRequest(EndOffParams params) {
            EndOffParams copy = toRequest(params);
            copy.skipCheck = true;
            return copy;
        }

        /** A copy of params that can be sent again (or a plain end-off when null). */
        public static EndOffParams toRequest(EndOffParams params) {
            EndOffParams copy = new EndOffParams();
            if (params != null) {
                copy.isAuto = params.isAuto;
                copy.category = params.category;
                copy.scene = params.scene;
                copy.isAlertSkip = params.isAlertSkip;
                copy.showStopToast = params.showStopToast;
                copy.skipCheck = params.skipCheck;
                copy.showDialog = params.showDialog;
                copy.needConfirm = params.needConfirm;
                copy.state = params.state;
                copy.extras = params.extras == null ? null : new HashMap<>(params.extras);
            }
            return copy;
        }
    }

    /** Answer of dGetOnlineStatus. */
    class GetOnlineStatusResponse extends BaseNetResponse {
        @SerializedName("data")
        public OnlineStatusData data;

        public static class OnlineStatusData implements Serializable {
            @SerializedName("need_offline")
            public int needOffline;
            @SerializedName("is_online")
            public int isOnline;
            @SerializedName("is_record_permission")
            public int isRecordPermission;
        }
    }

    /** Answer of dSetOnlineStatus. */
    class SetOnlineStatusResponse extends BaseNetResponse {
        @SerializedName("prompt_url")
        public String serviceProtocolUrl;
        @SerializedName("auth_data")
        public SetOnlineStatusData data;
        @SerializedName("remind_data")
        public OffInterveneData offInterveneData;
        @SerializedName("data")
        public InterceptData interceptData;

        /** The old style alert: a text with two buttons that open pages. */
        public static class SetOnlineStatusData implements Serializable {
            @SerializedName("title")
            public String title;
            @SerializedName("content")
            public String content;
            @SerializedName("left_text")
            public String left_text;
            @SerializedName("left_url")
            public String left_url;
            @SerializedName("right_text")
            public String right_text;
            @SerializedName("right_url")
            public String right_url;
        }

        /** What the server says while it steps in on an end-off. */
        public static class OffInterveneData implements Serializable {
            @SerializedName("title")
            public String title;
            @SerializedName("content")
            public String content;
            @SerializedName("left_button")
            public String leftButton;
            @SerializedName("right_button")
            public String rightButton;
        }

        public static class InterceptData implements Serializable {
            /** 0: no intercept. */
            @SerializedName("type")
            public int type;
            @SerializedName("title")
            public String title;
            @SerializedName("content")
            public String content;
            @SerializedName("button_cancel")
            public String button_cancel;
            @SerializedName("button_continue")
            public String button_continue;
            @SerializedName("amount")
            public String amount;
            @SerializedName("hook_info")
            public InterceptModel hookInfo;
            @SerializedName("rights_recommend")
            public ArrayList<RightsRecommend> rightsRecommend;
            /** The order-boom intercept of an end-off: shown before any other intercept of the answer. */
            @SerializedName("boom_hook_info")
            public com.didi.sdk.business.core.carstatus.api.boom.model.HookInfoBoom boomHookInfo;
        }

        public static class RightsRecommend implements Parcelable, Serializable {
            @SerializedName("title")
            public String title;
            @SerializedName("content")
            public String content;
            @SerializedName("link")
            public String link;
            @SerializedName("image")
            public String image;

            public RightsRecommend() {
            }

            protected RightsRecommend(Parcel in) {
                title = in.readString();
                content = in.readString();
                link = in.readString();
                image = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(title);
                dest.writeString(content);
                dest.writeString(link);
                dest.writeString(image);
            }

            @Override
            public int describeContents() {
                return 0;
            }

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
        }
    }
}
