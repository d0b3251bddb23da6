/*
 * Routes navigation voice prompts to VoiceManager. Every VoiceItem entry point funnels into
 * playVoiceWithPriority, which logs the item and then plays it only when the app is not reported
 * as foreground. An item with no asset path is spoken as TTS text, and one with a path is sent as
 * asset bytes plus text. Priority 2 is the default, and 3 is used for urgent prompts.
 */
package com.peltelin.driver.order_serving.serving.component.map.utils;

import com.didi.sdk.business.api.ActivityProvider;
import com.didi.sdk.business.api.VoiceManager;
import com.didi.sdk.business.api.VoicePlayer;
import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.tools.utils.TextUtil;
import com.didi.sdk.tools.utils.ActivityUtils;

import model.VoiceItem;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * 导航语音播报工具，统一通过 VoiceManager 播报
 */
@SuppressWarnings("unused")
public final class NaviVoicePlayUtils {

    private NaviVoicePlayUtils() {
    }

    /**
     * Uses priority 2 with no listener, so the event id is forwarded to VoiceManager.
     */
    @SuppressWarnings("deprecation")
    public static void playSound(String voicePath, String voiceText, String eventId) {
        playSound(voicePath, voiceText, eventId, 2, null);
    }

    /**
     * 以给定的优先级播放给定的 voice
     *
     * @param naviVoiceInfo naviVoiceInfo 已包含了 TTS 语音播报所需的信息
     * @param priority      优先级
     * @param listener      监听
     */
    public static void playVoiceWithPriority(VoiceItem naviVoiceInfo, @VoicePlayer.Priority int priority, VoicePlayer.Listener listener) {
        // Logs before any check, so null items and skipped playback are still recorded.
        logNaviSound(naviVoiceInfo, priority);

        // Plays only when the app context is not reported as foreground; a null item is otherwise
        // ignored without a callback.
        if (!ActivityUtils.Foreground.isForeground(ActivityProvider.getInstance().getAppContext()) && naviVoiceInfo != null) {
            if (TextUtil.isEmptyText(naviVoiceInfo.path)) {
                // No asset path means plain TTS. The event id travels only at priority 2, so
                // playVoice forwards it and playUrgentVoice, at 3, passes null.
                VoiceManager.getInstance().play(naviVoiceInfo.text, priority, listener, priority == 2 ? naviVoiceInfo.eventId : null, null);
            } else {
                playSound(naviVoiceInfo.path, naviVoiceInfo.text, naviVoiceInfo.eventId, priority, listener);
            }
        } else if (naviVoiceInfo != null && listener != null) {
            // Skipped playback reaches the listener as error code -1; with a null listener nothing
            // is reported.
            listener.onError(-1);
        }
    }

    public static void playUrgentVoice(VoiceItem naviVoiceInfo, VoicePlayer.Listener listener) {
        playVoiceWithPriority(naviVoiceInfo, 3, listener);
    }

    /**
     * @param voicePath     音频文件地址
     * @param voiceText     TTS 文字
     * @param eventId       语音事件唯一标识
     * @param priority      优先级
     * @param playerCallBck 播报回调
     */
    public static void playSound(String voicePath, String voiceText, String eventId, @VoicePlayer.Priority int priority, VoicePlayer.Listener playerCallBck) {

        // VoiceManager receives a two-element list: the asset bytes first, which may be null if
        // reading failed, then the text.
        ArrayList<Object> arrayList = new ArrayList<>();
        arrayList.add(readAssetBytes(voicePath));
        arrayList.add(voiceText);

        VoiceManager.getInstance().play(arrayList, priority,
                playerCallBck, priority == 2 ? eventId : null, null);
    }

    /**
     * Sizes the buffer from available() and fills it with one read call. It returns null when the
     * asset cannot be opened or sized, and exceptions are printed, not thrown.
     */
    public static byte[] readAssetBytes(String path) {
        byte[] readByte = null;
        InputStream is = null;
        try {
            is = ActivityProvider.getInstance().getAppContext().getAssets().open(path);
            int lenght = is.available();
            readByte = new byte[lenght];
            is.read(readByte);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the stream even when open, available or read throws.
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return readByte;
    }

    public static void playVoice(VoiceItem voiceInfo, VoicePlayer.Listener listener) {
        playVoiceWithPriority(voiceInfo, 2, listener);
    }

    public static void playVoice(VoiceItem voiceInfo) {
        playVoiceWithPriority(voiceInfo, 2, null);
    }

    /**
     * 记录导航播报相关信息
     *
     * @param naviVoice 音频对象，包括type，text，path等信息
     * @param priority  优先级
     */
    public static void logNaviSound(VoiceItem naviVoice, @VoicePlayer.Priority int priority) {
        String log;
        // Writes type, text, path and priority into one info line; a null item logs a fixed marker
        // instead.
        if (naviVoice != null) {
            log = String.format("playNaviSound >> TtsText =(type =%s,text=%s,path=%s,priority=%s)", naviVoice.type, naviVoice.text,
                    naviVoice.path, priority);
        } else {
            log = "printNaviSoundLog voice == null";
        }
        Logger2.getInstance().info(log);
    }
}
