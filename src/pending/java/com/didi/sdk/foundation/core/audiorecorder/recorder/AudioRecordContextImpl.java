/*
 * Supplies the recorder's context by forwarding most getters to the AudioRecordBizHolder
 * singleton, and registers this class as an AudioRecordContext provider under ALIAS. The upload
 * adapter, the logger and the time-zone offset are created lazily into static fields with
 * double-checked locking, so all instances share them. The upload adapter passes uploads to the
 * holder's uploader and converts its result into the recorder's UploadResponse. The logger sends
 * plain messages to info and messages with a throwable to error. Caller, client type, language,
 * muted and allowed are fixed answers, not taken from the holder.
 */
package com.didi.sdk.foundation.core.audiorecorder.recorder;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import audiorecord.AudioRecordContext;
import com.didi.sdk.audiorecorder.model.UploadResponse;
import com.didi.sdk.foundation.core.audiorecorder.AudioRecordBizHolder;
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig;
import com.didi.sdk.tools.utils.TimeZoneUtils;

import java.util.Calendar;
import java.util.Map;

import org.json.JSONObject;

import spi.ServiceProvider;
import upload.UploadService;

@ServiceProvider(alias = AudioRecordContextImpl.ALIAS, value = AudioRecordContext.class)
public class AudioRecordContextImpl implements AudioRecordContext {
    public static final String ALIAS = "kf_hh_mixing";

    public static final int DEFAULT_VALUE = 0;

    public static final int CLIENT_TYPE = 1;

    /**
     * Shared by all instances; stays null until the first getUploadService call.
     */
    public static UploadService uploadService = null;
    /**
     * -1 means the offset has not been computed yet; once set, the value is reused for the life of
     * the process.
     */
    public static int cachedUtcOffset = -1;
    /**
     * Shared logger adapter; stays null until the first getLogger call.
     */
    public static AudioRecordContext.Logger logger;

    @NonNull
    @Override
    public Context getAppContext() {
        return AudioRecordBizHolder.INSTANCE.getAppContext();
    }

    @NonNull
    @Override
    public String getBusinessId() {
        return AudioRecordBizHolder.INSTANCE.getBusinessId();
    }

    @NonNull
    @Override
    public String getCaller() {
        return "record_in_trip";
    }

    @Override
    public int getClientType() {
        return CLIENT_TYPE;
    }

    @Override
    public String getCacheDirPath() {
        return AudioRecordBizHolder.INSTANCE.getRecordConfig().getCacheDir().getAbsolutePath();
    }

    @Nullable
    @Override
    public String getExtraInfo() {
        // Puts scene_flag as 1 unless the holder reports the scene flag off, and puts
        // base_product_id only when there is a current order; for example, flag off and no order
        // gives {"scene_flag":0}.
        JSONObject extraInfoJson = new JSONObject();
        // Any exception is swallowed here, and the keys put before it are still returned, so the
        // result is always a JSON object string, at least "{}".
        try {
            extraInfoJson.put("scene_flag", AudioRecordBizHolder.INSTANCE.isSceneFlagOff() ? 0 : 1);
            AudioRecordServiceConfig.AudioRecordBizManagers.BizOrderServingManager.BizOrder currentOrder = AudioRecordBizHolder.INSTANCE.getCurrentOrder();
            if (currentOrder != null) {
                extraInfoJson.put("base_product_id", currentOrder.getBaseProductId());
            }
        } catch (Exception e) {
        }
        return extraInfoJson.toString();
    }

    @NonNull
    @Override
    public String getPhoneNumber() {
        return AudioRecordBizHolder.INSTANCE.getRecordConfig().getPhoneNumber();
    }

    @Override
    public String getPhoneNumber2() {
        return AudioRecordBizHolder.INSTANCE.getPhoneNumber2();
    }

    @Nullable
    @Override
    public String getLanguage() {
        // No language is supplied; null is allowed by the @Nullable contract.
        return null;
    }

    @NonNull
    @Override
    public String getAppVersion() {
        return AudioRecordBizHolder.INSTANCE.getAppVersion();
    }

    @NonNull
    @Override
    public String getSessionId() {
        return AudioRecordBizHolder.INSTANCE.getRecordConfig().getSessionId();
    }

    @Override
    public int getSceneType() {
        return AudioRecordBizHolder.INSTANCE.getRecordConfig().getSceneType();
    }

    @Override
    public int getRecordMode() {
        return AudioRecordBizHolder.INSTANCE.getRecordConfig().getRecordMode();
    }

    @Override
    public long getSessionStartTime() {
        return AudioRecordBizHolder.INSTANCE.getRecordConfig().getSessionStartTime();
    }

    @Override
    public String getUserId() {
        return AudioRecordBizHolder.INSTANCE.getUserId();
    }

    @Override
    public String getTraceId() {
        return AudioRecordBizHolder.INSTANCE.getTraceId();
    }

    @Override
    public UploadService getUploadService() {
        // The outer check skips the lock once the service exists; the inner check under the class
        // lock stops two racing threads from each creating one.
        if (uploadService == null) {
            synchronized (AudioRecordContextImpl.class) {
                if (uploadService == null) {
                    // The private constructor is reachable here because InternalUploadService is
                    // nested in this class.
                    uploadService = new InternalUploadService<UploadResponse>();
                }
            }
        }

        return uploadService;
    }

    @Override
    public boolean isTestEnv() {
        return AudioRecordBizHolder.INSTANCE.isTestEnv();
    }

    @Override
    public int getTimezoneOffsetMinutes() {
        if (cachedUtcOffset == -1) {
            synchronized (AudioRecordContextImpl.class) {
                if (cachedUtcOffset == -1) {
                    // On the first call, parses the utility's offset string. A
                    // NumberFormatException, which Integer.parseInt also throws for null, falls
                    // back to Calendar's ZONE_OFFSET. ZONE_OFFSET is in milliseconds and leaves
                    // out daylight saving: 28800000 / 60000 = 480 for UTC+8.
                    try {
                        cachedUtcOffset = Integer.parseInt(TimeZoneUtils.getUtcOffset());
                    } catch (NumberFormatException e) {
                        // Fall back to the device's raw zone offset, in minutes.
                        cachedUtcOffset = Calendar.getInstance().get(Calendar.ZONE_OFFSET) / 60000;
                    }
                }
            }
        }

        return cachedUtcOffset;
    }

    @Override
    public boolean isMuted() {
        // Fixed answers: never reported muted here, and always allowed below, whatever the
        // holder's state.
        return false;
    }

    @Override
    public boolean isAllowed() {
        return true;
    }

    @Nullable
    @Override
    public AudioRecordContext.Logger getLogger() {
        // Same lazy double-checked creation as getUploadService.
        if (logger == null) {
            synchronized (AudioRecordContextImpl.class) {
                if (logger == null) {
                    logger = new InternalLogger();
                }
            }
        }

        return logger;
    }

    public static class InternalLogger implements AudioRecordContext.Logger {
        /**
         * Private, so only the enclosing class can create it, through getLogger.
         */
        private InternalLogger() {
        }

        @Override
        public void log(String msg) {
            // The holder's logger is looked up on every call rather than stored.
            AudioRecordBizHolder.INSTANCE.getLogger().info(msg);
        }

        @Override
        public void log(String msg, Throwable throwable) {
            AudioRecordBizHolder.INSTANCE.getLogger().error(msg, throwable);
        }
    }

    public static class InternalUploadService<T extends UploadResponse> implements UploadService {

        @Override
        public void upload(String fileName, Map<String, Object> requestParams, final UploadService.UploadCallback callback) {
            // The holder's uploader reports back through this anonymous callback, which turns each
            // result into a call on the recorder's callback.
            AudioRecordBizHolder.INSTANCE.getAudioUploader().upload(fileName, requestParams, new AudioRecordServiceConfig.AudioRecordBizManagers.BizAudioUploader.AudioUploadCallback() {
                @Override
                public void onSuccess(@NonNull AudioRecordServiceConfig.AudioRecordBizManagers.BizAudioUploader.UploadResponse response) {
                    // Only errno, errmsg and retry are copied into the recorder-side response.
                    UploadResponse uploadResponse = new UploadResponse();

                    uploadResponse.errno = response.getErrno();
                    uploadResponse.errmsg = response.getErrmsg();
                    uploadResponse.retry = response.getRetry();

                    callback.onSuccess(uploadResponse);
                }

                @Override
                public void onFailure() {
                    // The failure carries no details; the recorder's callback gets onFailed with
                    // no arguments.
                    callback.onFailed();
                }
            });
        }

        private InternalUploadService() {
        }
    }
}
