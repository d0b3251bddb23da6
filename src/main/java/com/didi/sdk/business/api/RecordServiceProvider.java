/*
 * Declares the contract of an audio recording service and the data types that go with it. A
 * provider is set up through init, which hands itself back through an InitCallback, and then
 * exposes a controller, a task, a permission handler, serving info, a reporter and a config.
 * Position describes where a permission popup is anchored and can only be made through its
 * Builder. AudioRecordConfig is read from JSON keys or built from fixed defaults, and its three
 * time getters turn stored seconds into milliseconds. Codes holds plain numeric and string
 * constants for callers.
 */
package com.didi.sdk.business.api;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;

import com.didi.sdk.business.api.serving.model.ServingInfo;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Arrays;

/**
 * Every nested interface and class declared here is implicitly public and static. Callers and
 * implementations refer to them as RecordServiceProvider.X, with no enclosing instance needed.
 */
@ServiceProvider
public interface RecordServiceProvider {

    /**
     * Parameter type of init. Its single method receives a RecordServiceProvider, the same shape
     * as Callback below, so an implementation can satisfy either with one lambda body.
     */
    interface InitCallback {
        void onSuccess(RecordServiceProvider instance);
    }

    /** Hears the provider once the recorder is initialised (AudioRecordHelper.start). */
    interface Callback {
        void onSuccess(RecordServiceProvider provider);
    }

    /**
     * Returns nothing. Any outcome a caller needs reaches it through the InitCallback passed in.
     */
    void init(InitCallback callback);

    RecordController getRecordController();

    RecordTask getRecordTask();

    PermissionHandler getPermissionHandler();

    ServingInfo getServingInfo();

    /**
     * Takes both the Activity and an order id, so implementations can tie a recording to one order
     * and show UI on that Activity.
     */
    void startRecord(Activity activity, String orderId);

    Reporter getReporter();

    boolean isRecording();

    AudioRecordConfig getConfig();

    void reset();

    interface RecordListener extends RecordEventListener {
    }

    /**
     * Result is a bare int. RecordController registers and unregisters instances of this through
     * addCallback and removeCallback.
     */
    interface ResultCallback {
        void onResult(int recordResult);
    }

    /**
     * Four lifecycle hooks. RecordListener extends this without adding anything, so any
     * RecordListener can be passed straight to RecordController.addListener.
     */
    interface RecordEventListener {
        void onStart();

        void onStop();

        void onPause();
        void onResume();

    }

    /**
     * Listeners and callbacks come in add/remove pairs. Whoever registers one is the one expected
     * to remove it with the matching method.
     */
    interface RecordController {

        void addCallback(ResultCallback callback);

        void addListener(RecordEventListener listener);

        boolean isActive();

        void start();

        void removeCallback(ResultCallback callback);

        void removeListener(RecordEventListener listener);

        void stop();

        /**
         * 释放资源
         */
        void release();
    }

    interface PermissionHandler {

        void requestPermission(Activity activity);

        void requestPermission(Activity activity, Position anchor);

        void onPermissionDenied(Activity activity);

        /**
         * Final, and the constructor is private, so every instance comes from Builder.create. None
         * of its fields has a setter, so a built Position is read-only to callers.
         */
        final class Position {
            /**
             * Both are negative, which keeps them apart from the 0 that Builder.mode holds when
             * position is never called.
             */
            public static final int MODE_DEFAULT = -1;

            public static final int MODE_NONE = -2;

            private final int gravity;

            private final int x;

            private final int y;

            private int mode;

            private final Rect activeRegion;

            public int getGravity() {
                return gravity;
            }

            public int getX() {
                return x;
            }

            public int getY() {
                return y;
            }

            public int getMode() {
                return mode;
            }

            public Rect getActiveRegion() {
                return activeRegion;
            }

            @Override
            public String toString() {
                return "LocationProvider{" + "mGravity=" + gravity + ", mX="
                        + x + ", mY=" + y
                        + ", mMode=" + mode + ", mActiveRegion="
                        + activeRegion + '}';
            }

            /**
             * Stores the region reference as given. A Position built with activeRegion() therefore
             * shares the single DEFAULT_REGION Rect with every other such Position.
             */
            private Position(int gravity, int x, int y, int mode,
                             Rect region) {
                this.gravity = gravity;
                this.x = x;
                this.y = y;
                this.mode = mode;
                this.activeRegion = region;
            }

            public static class Builder {

                /**
                 * Filled once, from the system display metrics, when Builder is first initialised;
                 * it is not recomputed afterwards. On a 1080x2340 screen it becomes Rect(0, 0,
                 * 1080, 2340).
                 */
                private static final Rect DEFAULT_REGION;

                static {
                    DisplayMetrics metrics = Resources.getSystem()
                            .getDisplayMetrics();
                    DEFAULT_REGION = new Rect(0, 0, metrics.widthPixels,
                            metrics.heightPixels);
                }

                /**
                 * x and y start at 0, and mode starts at 0 rather than MODE_DEFAULT until a
                 * position overload is called.
                 */
                private int x;
                private int y;
                // anchored to the bottom-end corner unless set otherwise
                private int gravity = Gravity.BOTTOM | Gravity.END;
                private int mode;
                private Rect activeRegion;

                /**
                 * Deprecated, yet create still passes this value into Position. Leaving it alone
                 * keeps the BOTTOM | END default.
                 */
                @Deprecated
                public Builder gravity(int gravity) {
                    this.gravity = gravity;
                    return this;
                }

                /**
                 * Delegates with MODE_DEFAULT. position(40, 80) ends with x=40, y=80, mode=-1.
                 */
                public Builder position(int x, int y) {
                    return position(x, y, MODE_DEFAULT);
                }

                public Builder position(int x, int y, int mode) {
                    this.x = x;
                    this.y = y;
                    this.mode = mode;
                    return this;
                }

                /**
                 * Keeps the caller's Rect by reference. Changing that Rect later changes what
                 * getActiveRegion returns on every Position built from it.
                 */
                public Builder activeRegion(Rect region) {
                    this.activeRegion = region;
                    return this;
                }

                public Builder activeRegion() {
                    return activeRegion(DEFAULT_REGION);
                }

                /**
                 * Precondition: activeRegion or activeRegion(Rect) must be called first. The
                 * assert only fires when assertions are enabled; otherwise a null region goes into
                 * the Position.
                 */
                public Position create() {
                    assert activeRegion != null;
                    Position position = new Position(gravity, x, y,
                            mode, activeRegion);
                    return position;
                }
            }

            /**
             * SOURCE retention drops this annotation at compile time, so it cannot be seen through
             * reflection at run time.
             */
            @Retention(RetentionPolicy.SOURCE)
            public @interface PopupAnchor {
            }
        }
    }

    /**
     * Each field maps to the JSON key in its SerializedName. The three time fields hold seconds,
     * and their getters multiply by MILLIS_PER_SECOND.
     */
    class AudioRecordConfig {
        /**
         * The private defaults are reachable only inside this class, in practice from
         * createDefault. The public ones can also be read by callers.
         */
        private static final int DEFAULT_RETRY = 5;

        private static final int DEFAULT_EXPIRED_DAY_SHORT = 14;

        public static final int DEFAULT_EXPIRED_DAY = 180;

        public static final int DEFAULT_SEGMENT_LEN = 5;

        public static final int DEFAULT_PROLONGED_TIME = 600;

        public static final int DEFAULT_GRANT_TIMEOUT = 1800;

        private static final int DEFAULT_GUARD_SPLIT = 30;

        public static final int MILLIS_PER_SECOND = 1000;

        @SerializedName("upload_url")
        private String mUploadUrl;

        @SerializedName("max_retry")
        private int mMaxUploadRetry;

        @SerializedName("max_save_day")
        private int mAudioExpiredDay;

        @SerializedName("auto_split_length")
        private int mAudioSegmentLen;

        @SerializedName("guard_travel_split_length")
        private int mGuardTravelTimeSplit;

        @SerializedName("sensitive_words_upload_url")
        private String mSensitiveWordsUploadUrl;

        @SerializedName("microphone_no_response_time")
        private int mGrantPermisTimeout;

        @SerializedName("prolonged_duration")
        private int mProlongedRecordTime;

        @SerializedName("prolonged_duration2")
        private int mProlongedRecordTime2;

        @SerializedName("microphone_block")
        private MicrophoneBlock mMicrophoneBlock;

        /**
         * 解析json str, json字符串必须是AudioRecordConfig对象的json字符串，否则无特殊异常处理
         *
         * @param jsonStr json字符串
         * @return 返回解析后的AudioRecordConfig实例，解析失败时返回null
         * @throws NullPointerException jsonStr为null或者空字符串
         * @throws IllegalStateException 在主线程调用
         */
        public static AudioRecordConfig parse(String jsonStr)
                throws NullPointerException, JsonParseException {
            // Checked before anything else, so even a valid string throws IllegalStateException
            // when called on the main thread.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                throw new IllegalStateException("Failed to create AudioRecordConfig instance, shouldn't be invoke in main-thread.");
            }

            // TextUtils.isEmpty is true for both null and "", so either input ends here with a
            // NullPointerException.
            if (TextUtils.isEmpty(jsonStr)) {
                throw new NullPointerException("Failed to create AudioRecordConfig instance, because of empty jsonStr.");
            }

            AudioRecordConfig target = null;
            // Gson fills only the keys present. Missing ints stay 0 and missing objects or strings
            // stay null; nothing from createDefault is merged in. A JsonParseException, which
            // includes its JsonSyntaxException subclass, is logged, and null is returned.
            try {
                target = new Gson().fromJson(jsonStr,
                        AudioRecordConfig.class);
            } catch (JsonParseException e) {
                Log.w("AudioRecordConfig", "Failed to parse AudioRecordConfig.", e);
            }
            return target;
        }

        /**
         * @return 返回AudioRecordConfig默认实例
         */
        public static AudioRecordConfig createDefault() {
            // Defaults use the 14-day short expiry rather than DEFAULT_EXPIRED_DAY, and
            // the grant timeout is set from DEFAULT_GRANT_TIMEOUT, so
            // getGrantPermisTimeout() returns 1800 * 1000 = 1800000.
            AudioRecordConfig target = new AudioRecordConfig();
            target.setAudioSegmentLen(DEFAULT_SEGMENT_LEN);
            target.setAudioExpiredDay(DEFAULT_EXPIRED_DAY_SHORT);
            target.setGuardTravelTimeSplit(DEFAULT_GUARD_SPLIT);
            target.setMaxUploadRetry(DEFAULT_RETRY);
            target.setGrantPermisTimeout(DEFAULT_GRANT_TIMEOUT);
            target.setProlongedRecordTime(DEFAULT_PROLONGED_TIME);
            target.setUploadUrl(null);
            target.setSensitiveWordsUploadUrl(null);
            return target;
        }

        public String getUploadUrl() {
            return mUploadUrl;
        }

        public void setUploadUrl(String uploadUrl) {
            this.mUploadUrl = uploadUrl;
        }

        public int getMaxUploadRetry() {
            return mMaxUploadRetry;
        }

        public void setMaxUploadRetry(int maxUploadRetry) {
            this.mMaxUploadRetry = maxUploadRetry;
        }

        public int getAudioExpiredDay() {
            return mAudioExpiredDay;
        }

        public void setAudioExpiredDay(int audioExpiredDay) {
            this.mAudioExpiredDay = audioExpiredDay;
        }

        public int getAudioSegmentLen() {
            return mAudioSegmentLen;
        }

        public void setAudioSegmentLen(int audioSegmentLen) {
            this.mAudioSegmentLen = audioSegmentLen;
        }

        public void setGuardTravelTimeSplit(int guardTravelTimeSplit) {
            this.mGuardTravelTimeSplit = guardTravelTimeSplit;
        }

        public int getGuardTravelTimeSplit() {
            return this.mGuardTravelTimeSplit;
        }

        public String getSensitiveWordsUploadUrl() {
            return mSensitiveWordsUploadUrl;
        }

        public void setSensitiveWordsUploadUrl(String sensitiveWordsUploadUrl) {
            this.mSensitiveWordsUploadUrl = sensitiveWordsUploadUrl;
        }

        /**
         * Seconds to milliseconds: a stored 1800 returns 1800000. The product is an int, so stored
         * values above 2147483 do not fit.
         */
        public int getGrantPermisTimeout() {
            return mGrantPermisTimeout * MILLIS_PER_SECOND;
        }

        public void setGrantPermisTimeout(int grantPermisTimeout) {
            this.mGrantPermisTimeout = grantPermisTimeout;
        }

        public int getProlongedRecordTime() {
            return mProlongedRecordTime * MILLIS_PER_SECOND;
        }

        public void setProlongedRecordTime(int prolongedRecordTime) {
            this.mProlongedRecordTime = prolongedRecordTime;
        }

        /**
         * createDefault never sets this field, so a default config returns 0 here. A parsed one
         * also returns 0 when prolonged_duration2 is absent.
         */
        public int getProlongedRecordTime2() {
            return mProlongedRecordTime2 * MILLIS_PER_SECOND;
        }

        public void setProlongedRecordTime2(int prolongedRecordTime2) {
            this.mProlongedRecordTime2 = prolongedRecordTime2;
        }

        /**
         * Null both for a default config and for JSON without a microphone_block key, so callers
         * must check before use.
         */
        public MicrophoneBlock getMicrophoneBlock() {
            return mMicrophoneBlock;
        }

        public void setMicrophoneBlock(MicrophoneBlock microphoneBlock) {
            this.mMicrophoneBlock = microphoneBlock;
        }

        @Override
        public String toString() {
            return "AudioRecordConfig{" +
                    "mUploadUrl='" + mUploadUrl + '\'' +
                    ", mMaxUploadRetry=" + mMaxUploadRetry +
                    ", mAudioExpiredDay=" + mAudioExpiredDay +
                    ", mAudioSegmentLen=" + mAudioSegmentLen +
                    ", mSensitiveWordsUploadUrl=" + mSensitiveWordsUploadUrl +
                    ", mGrantPermisTimeout=" + mGrantPermisTimeout +
                    ", mProlongedRecordTime=" + mProlongedRecordTime +
                    ", mMicrophoneBlock=" + mMicrophoneBlock +
                    '}';
        }

        /**
         * Serializable and filled by Gson from the microphone_block object. time_arr maps to an
         * int array that stays null when absent.
         */
        public static class MicrophoneBlock implements Serializable {
            @SerializedName("text")
            private String mText;

            @SerializedName("tts")
            private String mTts;

            @SerializedName("time_arr")
            private int[] mTimeArr;

            @SerializedName("flag")
            private int mFlag;

            public String getText() {
                return mText;
            }

            public void setText(String text) {
                this.mText = text;
            }

            public String getTts() {
                return mTts;
            }

            public void setTts(String tts) {
                this.mTts = tts;
            }

            /**
             * Returns the stored array itself, so writes into it change this block's state.
             */
            public int[] getTimeArr() {
                return mTimeArr;
            }

            public void setTimeArr(int[] timeArr) {
                this.mTimeArr = timeArr;
            }

            public int getFlag() {
                return mFlag;
            }

            public void setFlag(int mFlag) {
                this.mFlag = mFlag;
            }

            @Override
            public String toString() {
                // Arrays.toString prints the array contents, and prints "null" when no time_arr
                // was set.
                return "MicrophoneBlock{" +
                        "mText=" + mText +
                        ", mTts=" + mTts +
                        ", mTitmeArr=" + Arrays.toString(mTimeArr) +
                        ", mFlag=" + mFlag +
                        '}';
            }
        }
    }

    /**
     * Four overloads for the same event type. Callers pass only the note, code and content they
     * have, and the shorter forms omit the rest.
     */
    interface Reporter {
        void report(int type, String note, String code, String content);
        void report(int type, String content);
        void report(int type, String note, String code);
        void report(int type);
    }

    /**
     * 录音任务
     */
    abstract class RecordTask {
        /**
         * Stays null when the no-argument constructor is used, so getCallback and subclasses must
         * allow for null.
         */
        protected RecordCallbacks.TaskCallback callback;

        public RecordTask() {
        }

        public RecordTask(RecordCallbacks.TaskCallback callback) {
            this.callback = callback;
        }

        public RecordCallbacks.TaskCallback getCallback() {
            return callback;
        }

        /**
         * Abstract, with no default. Each subclass decides both checks, along with start, stop,
         * release and reset.
         */
        public abstract boolean isEnabled();

        public abstract boolean isValid();

        /**
         * 开启任务.
         */
        public abstract void start();

        /**
         * 停止任务.
         */
        public abstract void stop();

        /**
         * 释放任务.
         */
        public abstract void release();

        /**
         * 重置任务
         */
        public abstract void reset();
    }

    /**
     * Interface fields are implicitly public static final compile-time constants, inlined into
     * code that reads them. Changing a value therefore needs every user recompiled.
     */
    interface Codes {
        int CODE_1 = 1;
        int CODE_2 = 2;
        int CODE_3 = 3;
        int CODE_4 = 4;
        int CODE_5 = 5;
        int CODE_6 = 6;
        int CODE_7 = 7;
        int CODE_8 = 8;
        int CODE_9 = 9;
        int CODE_10 = 10;
        int CODE_11 = 11;
        int CODE_12 = 12;
        int CODE_13 = 13;
        int CODE_14 = 14;
        int CODE_15 = 15;
        int CODE_16 = 16;
        int CODE_17 = 17;
        int CODE_18 = 18;
        int CODE_19 = 19;
        int CODE_20 = 20;

        /**
         * Several entries share a value, for example VALUE_2 and VALUE_9 are both "6", so a value
         * alone cannot tell which constant produced it. String entries must be compared with
         * equals and int entries with ==.
         */
        interface Constants {
            String VALUE_1 = "5";
            String VALUE_2 = "6";

            String VALUE_3 = "1";
            int VALUE_4 = 1;
            int VALUE_5 = 2;
            int VALUE_6 = 3;
            int VALUE_7 = 4;
            int VALUE_8 = 0;
            String VALUE_9 = "6";

            String VALUE_10 = "1";
            String VALUE_11 = "4";

            String VALUE_12 = "4";
            String VALUE_13 = "0";
            String VALUE_14 = "0";

            String VALUE_15 = "1";
            String VALUE_16 = "1";

            String VALUE_17 = "2";
            String VALUE_18 = "2";
            String VALUE_19 = "3";

            String VALUE_20 = "0";
            String VALUE_21 = "1";
            String VALUE_22 = "1";
            String VALUE_23 = "0";
            String VALUE_24 = "6";

            String VALUE_25 = "1";
            String VALUE_26 = "4";
            String VALUE_27 = "2";

            String VALUE_28 = "4";
            String VALUE_29 = "2";
            String VALUE_30 = "3";
            String VALUE_31 = "7";
            String VALUE_32 = "10";

            String VALUE_33 = "2";
            int VALUE_34 = -1;
            String VALUE_35 = "3";
            String VALUE_36 = "1";
            String VALUE_37 = "11";
            String VALUE_38 = "1";
            String VALUE_39 = "2";

            String VALUE_40 = "3";
            String VALUE_41 = "1";
            String VALUE_42 = "4";
            String VALUE_43 = "3";
            String VALUE_44 = "1";
            String VALUE_45 = "5";
            String VALUE_46 = "1";
            String VALUE_47 = "2";

            String VALUE_48 = "1";
            String VALUE_49 = "7";
            String VALUE_50 = "2";
            String VALUE_51 = "0";
            String VALUE_52 = "9";
            String VALUE_53 = "5";
            String VALUE_54 = "8";

            int VALUE_55 = 1;
            String VALUE_56 = "0";
            String VALUE_57 = "0";

            String VALUE_58 = "3";
            int VALUE_59 = 1;
            int VALUE_60 = 2;
            int VALUE_61 = 3;
            int VALUE_62 = 4;
            int VALUE_63 = 5;
            int VALUE_64 = 6;
            int VALUE_65 = 7;

        }
    }
}
