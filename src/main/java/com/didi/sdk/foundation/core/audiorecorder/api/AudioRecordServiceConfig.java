package com.didi.sdk.foundation.core.audiorecorder.api;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.foundation.net.BaseNetResponse;

import java.util.Map;

/**
 * What the business hands the audio record service: the app, the top page and the business
 * managers the recorder asks for login, online, order, view, TTS and upload matters.
 */
public interface AudioRecordServiceConfig {

    @NonNull
    Context getAppContext();

    boolean isDebuggable();

    /** The page dialogs and permission requests are shown on; null when none is in front. */
    @Nullable
    FragmentActivity getTopActivity();

    @NonNull
    AudioRecordBizManagers getBizManagers();

    /** Whether recording is switched on for this app at all. */
    default boolean isEnabled() {
        return true;
    }

    /** The context the recorder works in (the app's). */
    @NonNull
    default Context getContext() {
        return getAppContext();
    }

    @NonNull
    default Context context() {
        return getContext();
    }

    default boolean getEnabled() {
        return isEnabled();
    }

    default boolean enabled() {
        return getEnabled();
    }

    /** The page the permission checks show their tips on. */
    @Nullable
    default FragmentActivity getCurPage() {
        return getTopActivity();
    }

    @Nullable
    default FragmentActivity getActivity() {
        return getTopActivity();
    }

    /** Attributes every recorder event carries (e.g. the app's channel); none by default. */
    @Nullable
    default Map<String, Object> getTrackerConfig() {
        return null;
    }

    /**
     * The business managers the recorder depends on.
     */
    interface AudioRecordBizManagers {

        @NonNull
        BizPassportManager getBizPassportManager();

        @NonNull
        BizOnlineStateManager getBizOnlineStateManager();

        @NonNull
        BizOrderServingManager getBizOrderServingManager();

        @NonNull
        BizViewService getBizViewService();

        @NonNull
        BizAudioUploader getBizAudioUploader();

        @NonNull
        default BizPassportManager getPassportManager() {
            return getBizPassportManager();
        }

        @NonNull
        default BizOnlineStateManager getOnlineStateManager() {
            return getBizOnlineStateManager();
        }

        @NonNull
        default BizOrderServingManager getOrderServingManager() {
            return getBizOrderServingManager();
        }

        /** Where the recorder's events go; none by default. */
        @Nullable
        default BizAudioRecordEventTracker getBizAudioRecordEventTracker() {
            return null;
        }

        /** Where the recorder's log goes; none by default (the app log). */
        @Nullable
        default BizAudioRecordLogger getBizAudioRecordLogger() {
            return null;
        }

        /** Speech output the recorder mixes out of the recording; none by default. */
        @Nullable
        default TtsService getTtsService() {
            return null;
        }

        /** Login state of the driver. */
        interface BizPassportManager {

            boolean isLogin();

            String getUserId();

            String getUserPhone();

            String getUserToken();

            /** The business line the driver works for; empty when the business has none. */
            default String getUserBusinessId() {
                return "";
            }

            void addLoginStateChangedListener(@NonNull LoginStateChangedListener listener);

            void removeLoginStateChangedListener(@NonNull LoginStateChangedListener listener);

            interface LoginStateChangedListener {
                void onLoginStateChanged(boolean isLogin);
            }
        }

        /** Online (listening for orders) state of the driver. */
        interface BizOnlineStateManager {

            boolean isOnline();

            /** Whether recordings of an earlier session still wait to be uploaded. */
            default boolean hasAudioCache() {
                return false;
            }

            /** Puts the online state back to what the server holds (the driver cannot listen without the microphone). */
            default void resetOnlineState() {
            }

            void addOnlineStateChangedListener(@NonNull OnlineStateChangedListener listener);

            void removeOnlineStateChangedListener(@NonNull OnlineStateChangedListener listener);

            interface OnlineStateChangedListener {
                /**
                 * @param triggeredBySetOnline true when the driver switched it by hand, false when
                 *                             the server or a timeout did
                 */
                void onOnlineStateChanged(boolean isOnline, boolean triggeredBySetOnline);
            }
        }

        /** The order being served, if any. */
        interface BizOrderServingManager {

            boolean isOrderServing();

            @Nullable
            BizOrder getServingOrder();

            void addOrderOrStateChangedListener(@NonNull OrderOrStateChangedListener listener);

            void removeOrderOrStateChangedListener(@NonNull OrderOrStateChangedListener listener);

            interface OrderOrStateChangedListener {
                /** An order started, changed state or ended. */
                void onOrderOrStateChanged(@NonNull BizOrder order);
            }

            /** Whether an order is being served changed. */
            interface TravelServingStateChangedListener {
                void onTravelServingStateChanged(boolean isServing);
            }

            /** An order as the recorder sees it. */
            interface BizOrder {

                @NonNull
                String getId();

                int getBusinessId();

                /** Whether this order may be recorded. */
                boolean canRecord();

                default boolean getCanRecord() {
                    return canRecord();
                }

                /** Seconds to record for this order; 0 means as long as it is served. */
                long getTargetDuration();

                boolean isCarpool();

                boolean isOrderFinished();

                boolean isTripFinished();

                default boolean isFinished() {
                    return isOrderFinished() || isTripFinished();
                }
            }
        }

        /** Dialogs, toasts and tips cards of the business's style. */
        interface BizViewService {

            /** Shows a two-button dialog on page; returns a handle to dismiss it, or null. */
            @Nullable
            BizDialog showDialog(@NonNull FragmentActivity page, String title, String content,
                                 String positiveText, @Nullable Runnable onPositive,
                                 String negativeText, @Nullable Runnable onNegative);

            void showToast(String msg);

            @Nullable
            BizPermissionFloatCardView createPermissionFloatCardView(@NonNull Context context);

            interface BizDialog {
                void dismiss();
            }

            /** The card telling the driver the microphone permission is missing. */
            interface BizPermissionFloatCardView {

                BizPermissionFloatCardView setTitle(@Nullable String title);

                BizPermissionFloatCardView setContent(@Nullable String content);

                @Nullable
                View getView();
            }
        }

        /** The business's event tracking. */
        interface BizAudioRecordEventTracker {
            void trackEvent(@NonNull String eventId, @NonNull Map<String, Object> attrs);
        }

        /** The business's log. */
        interface BizAudioRecordLogger {
            void info(String msg);

            void error(String msg, @Nullable Throwable throwable);
        }

        /** Speech output; its audio is known to the recorder so it can mark it. */
        interface TtsService {

            void registerTtsListener(@NonNull TtsListener listener);

            void unregisterTtsListener(@NonNull TtsListener listener);

            interface TtsListener {
                void onTtsStart(int taskId, @Nullable byte[] ttsData, int len);

                void onTtsStop(int taskId);
            }
        }

        /** Sends a recorded file to the server. */
        interface BizAudioUploader {

            void upload(@NonNull String fileName, @NonNull Map<String, Object> requestParams,
                        @Nullable UploadCallback callback);

            interface UploadCallback {
                void onUploadSucceed(@NonNull UploadResponse response);

                void onUploadFailed();
            }

            /** The server's answer to an upload; retry asks the client to send the file again. */
            class UploadResponse extends BaseNetResponse {
                public int retry;

                public int getRetry() {
                    return retry;
                }
            }
        }
    }
}
