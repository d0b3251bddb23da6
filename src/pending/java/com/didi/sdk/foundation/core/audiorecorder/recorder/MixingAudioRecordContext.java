/*
 * Supplies the audio recorder library with what it asks for through AudioRecordContext, registered
 * as a provider under the alias in MIXING_NAME. Most getters read straight from the
 * AudioRecordManager singleton or its record config on every call, so they reflect that manager's
 * current state. The timezone offset, uploader and logger are computed once and kept in static
 * fields shared by all instances, each guarded by double-checked locking on the class. Upload and
 * log calls go through small adapters back to the manager's own uploader and logger.
 */
package com.didi.sdk.foundation.core.audiorecorder.recorder;

import android.content.Context;

import com.didi.sdk.audiorecorder.model.UploadResponse;
import com.didi.sdk.foundation.core.audiorecorder.AudioRecordManager;
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig;
import com.didi.sdk.tools.utils.TimeUtils;

import java.util.Calendar;
import java.util.Map;

import org.json.JSONObject;

@com.didichuxing.foundation.spi.annotation.ServiceProvider(
        value = com.didi.sdk.audiorecorder.AudioRecordContext.class,
        alias = MixingAudioRecordContext.MIXING_NAME
)
public class MixingAudioRecordContext implements com.didi.sdk.audiorecorder.AudioRecordContext {

    /**
     * -1 means not yet computed; a computed offset of exactly -1 would be recomputed on every
     * call.
     */
    private static int timezoneOffsetMinutes = -1;
    private static com.didi.sdk.audiorecorder.net.UploadService uploader;
    private static com.didi.sdk.audiorecorder.AudioRecordContext.Logger logger;

    private static final int INITIAL_VALUE = 0;

    private static final int DEFAULT_TYPE = 1;

    public static final String MIXING_NAME = "kf_hh_mixing";

    @Override
    public boolean isDebug() {
        return AudioRecordManager.INSTANCE.isDebuggable();
    }

    @Override
    public Context getContext() {
        return AudioRecordManager.INSTANCE.getContext();
    }

    @Override
    public String getAudioDirPath() {
        return AudioRecordManager.INSTANCE.getRecordConfig().getAudioDir().getAbsolutePath();
    }

    @Override
    public int getSampleRate() {
        return AudioRecordManager.INSTANCE.getRecordConfig().getSampleRate();
    }

    @Override
    public int getChannelConfig() {
        return AudioRecordManager.INSTANCE.getRecordConfig().getChannelConfig();
    }

    @Override
    public long getMaxDuration() {
        return AudioRecordManager.INSTANCE.getRecordConfig().getMaxDuration();
    }

    @Override
    public String getUploadUrl() {
        return AudioRecordManager.INSTANCE.getRecordConfig().getUploadUrl();
    }

    @Override
    public int getTimezoneOffset() {
        // The unlocked check skips the lock once a value is stored; the second check inside the
        // lock stops two threads that both saw -1 from both computing it.
        if (timezoneOffsetMinutes == -1) {
            synchronized (MixingAudioRecordContext.class) {
                if (timezoneOffsetMinutes == -1) {
                    try {
                        // parseInt expects whole minutes as an integer string; anything else, null
                        // included, raises NumberFormatException and takes the fallback, where a
                        // ZONE_OFFSET of 28800000 milliseconds becomes 480 and daylight saving is
                        // not included.
                        String timezoneOffset = TimeUtils.getUtcOffset();
                        timezoneOffsetMinutes = Integer.parseInt(timezoneOffset);
                    } catch (NumberFormatException ex) {
                        // fall back to the device's raw zone offset in minutes
                        timezoneOffsetMinutes = Calendar.getInstance().get(Calendar.ZONE_OFFSET) / 60000;
                    }
                }
            }
        }
        return timezoneOffsetMinutes;
    }

    @Override
    public String getSceneName() {
        return AudioRecordManager.INSTANCE.getSceneName();
    }

    @Override
    public String getToken() {
        return AudioRecordManager.INSTANCE.getToken();
    }

    @Override
    public String getUserId() {
        return AudioRecordManager.INSTANCE.getUserId();
    }

    @Override
    public String getUserPhone() {
        return AudioRecordManager.INSTANCE.getUserPhone();
    }

    @Override
    public String getBusinessId() {
        return AudioRecordManager.INSTANCE.getUserBusinessId();
    }

    @Override
    public String getExtraInfo() {
        JSONObject jsonObject = new JSONObject();
        try {

            // scene_flag is 0 while the manager reports in-service and 1 otherwise.
            jsonObject.put("scene_flag", AudioRecordManager.INSTANCE.isInService() ? 0 : 1);

            AudioRecordServiceConfig.AudioRecordBizManagers.BizOrderServingManager.ServingOrder servingOrder =
                    AudioRecordManager.INSTANCE.getServingOrder();
            // base_product_id is added only when there is a serving order, so in service with no
            // order the result is {"scene_flag":0}.
            if (servingOrder != null) {
                jsonObject.put("base_product_id", servingOrder.getProductId());
            }
        } catch (Exception ex) {

        }
        // Any exception while filling is swallowed, so the string holds whatever fields were put
        // before it, at least {}.
        return jsonObject.toString();
    }

    @Override
    public com.didi.sdk.audiorecorder.AudioRecordContext.Logger getLogger() {
        if (logger == null) {
            synchronized (MixingAudioRecordContext.class) {
                if (logger == null) {
                    logger = new LoggerAdapter();
                }
            }
        }
        // Returns one adapter shared by all instances, created on first request.
        return logger;
    }

    @Override
    public String getAudioFormat() {
        return AudioRecordManager.INSTANCE.getRecordConfig().getAudioFormat();
    }

    @Override
    public com.didi.sdk.audiorecorder.net.UploadService getUploader() {

        if (uploader == null) {
            synchronized (MixingAudioRecordContext.class) {
                if (uploader == null) {
                    uploader = new AudioUploader();
                }
            }
        }

        return uploader;
    }

    @Override
    public boolean isWifiOnly() {
        // Upload policy here is fixed: any network, automatic upload, biz type 1, source
        // record_in_trip and no extra tag.
        return false;
    }

    @Override
    public boolean isAutoUpload() {
        return true;
    }

    @Override
    public int getBizType() {
        return DEFAULT_TYPE;
    }

    @Override
    public String getSource() {
        return "record_in_trip";
    }

    @Override
    public String getExtraTag() {
        return null;
    }

    /**
     * Bridges the library's UploadService to the manager's business uploader, fetched afresh on
     * each upload so it follows whatever uploader the manager holds then.
     */
    private static class AudioUploader<T extends UploadResponse>
            implements com.didi.sdk.audiorecorder.net.UploadService {

        @Override
        public void upload(String fileUrl, Map<String, Object> params,
                final com.didi.sdk.audiorecorder.net.UploadService.Callback listener) {
            AudioRecordManager.INSTANCE.getAudioUploader().upload(fileUrl, params, new com.didi.sdk.foundation.core.audiorecorder.api
                    .AudioRecordServiceConfig.AudioRecordBizManagers.BizAudioUploader.UploadCallback() {
                @Override
                public void onResponse(com.didi.sdk.foundation.core.audiorecorder.api
                        .AudioRecordServiceConfig.AudioRecordBizManagers.BizAudioUploader.UploadResponse data) {
                    // Copies errno, errmsg and retry into the library's own response type before
                    // handing it to the caller's callback; failures are forwarded with nothing to
                    // copy.
                    UploadResponse uploadResponse = new UploadResponse();
                    uploadResponse.errno = data.getErrno();
                    uploadResponse.errmsg = data.getErrmsg();
                    uploadResponse.retry = data.getRetry();

                    listener.onResponse(uploadResponse);
                }

                @Override
                public void onFailure() {
                    listener.onFailure();
                }
            });

        }
    }

    /**
     * Looks up the manager's logger on every message rather than holding it, so messages follow
     * the manager's current logger.
     */
    private static class LoggerAdapter implements com.didi.sdk.audiorecorder.AudioRecordContext.Logger {

        @Override
        public void info(String message) {
            AudioRecordManager.INSTANCE.getLogger().info(message);
        }

        @Override
        public void error(String message, Throwable t) {
            AudioRecordManager.INSTANCE.getLogger().error(message, t);
        }
    }
}
