/*
 * Reads an attribution channel string from the Huawei app market's content provider, but only
 * after the privacy listener reports consent and the device brand or manufacturer matches Huawei.
 * getChannel caches the result in a volatile static using double-checked locking, and
 * setAppContext must run before the no-argument getChannel. A null result means the privacy checks
 * stopped the read; exceptions, an old market version or a missing column value cache an empty
 * string instead.
 */
package com.didi.unifylogin.base.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;

import com.didi.unifylogin.base.api.BaseListenerContainer;
import com.didi.unifylogin.base.log.LogListener;
import com.didi.unifylogin.listener.ListenerManager;
import com.didi.unifylogin.listener.LoginListeners;

import java.util.Locale;

import deviceinfo.Bootstrap;

public class HuaweiChannelUtil {

    public static final String CHANNEL_URI = "content://com.huawei.appmarket.commondata/item/5";
    /**
     * Null means not yet resolved, so getChannel calls fetchChannel again; volatile lets the
     * unlocked first check see a value written inside the lock.
     */
    public static volatile String channelCache;
    /**
     * Read only by the no-argument getChannel; null until setAppContext runs.
     */
    public static Context appContext;
    public static final String EMPTY_CHANNEL = "";
    public static final int NOTE_CONST_ONE = 1;
    public static final int NOTE_CONST_TWO = 2;
    /**
     * Cursor column index of the channel; the column count must exceed it, so at least five
     * columns are needed.
     */
    public static final int NOTE_CONST_FOUR = 4;
    public static final String TAG = "HuaweiChannelUtil";

    /**
     * 保存 application context，供 {@link #getChannel()} 使用
     *
     * @param appContext 任意 context，内部会取其 application context
     */
    public static void setAppContext(Context appContext) {
        // Keeping the application context rather than the caller's stops this static field from
        // holding an Activity.
        HuaweiChannelUtil.appContext = appContext.getApplicationContext();
    }


    /**
     * 需要先调用{@link #setAppContext(Context context)}
     *
     * @return 归因信息；未获取隐私授权时为 null，无法获取时为空字符串
     */
    public static String getChannel() {
        return getChannel(appContext);
    }

    public static String getChannel(@NonNull Context context) {
        // The outer check skips the lock once cached; the inner one stops two threads that both
        // saw null from querying twice.
        if (channelCache == null) {
            synchronized (HuaweiChannelUtil.class) {
                if (channelCache == null) {
                    channelCache = fetchChannel(context);
                }
            }
        }
        return channelCache;
    }

    /**
     * Writes channelCache itself after a query attempt, so even a direct call updates the shared
     * cache.
     */
    public static String fetchChannel(@NonNull Context context) {

        LoginListeners.PrivacyListener privacyListener = ListenerManager.getPrivacyListener();
        if (privacyListener == null) {
            log("取消获取归因信息（未设置隐私状态获取回调）");
            // Returning null rather than EMPTY_CHANNEL leaves the cache unset, so a later call
            // retries once consent can be checked.
            return null;
        }

        if (!privacyListener.isPrivacyAgreed()) {
            log("取消获取归因信息（未同意隐私协议）");
            return null;
        }

        if (!isHuawei()) {
            log("取消获取归因信息（非华为设备）");
            // Cached like any other result, so a non-Huawei device is never queried again in this
            // process.
            return EMPTY_CHANNEL;
        }

        log("开始获取归因信息");

        // try-with-resources closes the cursor even when a read throws.
        try (Cursor cursor = context.getContentResolver().query(Uri.parse(CHANNEL_URI), null, null,
                new String[]{Bootstrap.getSelectionArg(context)}, null)) {
            if (cursor != null) {
                // On an empty cursor the getString below throws, and the catch block stores
                // EMPTY_CHANNEL.
                cursor.moveToFirst();
                // Six columns, for example, passes; four or fewer is treated as an unsupported
                // market version.
                if (cursor.getColumnCount() > NOTE_CONST_FOUR) {
                    channelCache = cursor.getString(NOTE_CONST_FOUR);
                    log("归因信息：" + channelCache);
                    // A null column value becomes empty so the cache counts as resolved.
                    if (channelCache == null) {
                        channelCache = EMPTY_CHANNEL;
                    }
                } else {
                    log("取消获取归因信息（当前应用市场版本太低，不支持）");
                    channelCache = EMPTY_CHANNEL;
                }
            }
        } catch (Exception e) {
            log("取消获取归因信息（获取异常：" + e.getLocalizedMessage() + "）");
            channelCache = EMPTY_CHANNEL;
        }
        // With a null cursor channelCache keeps its prior value, which is null on a first fetch.
        return channelCache;
    }

    /**
     * Matches by case-insensitive substring, checking BRAND first and MANUFACTURER only when the
     * brand misses; brand "HUAWEI" lowercases to "huawei" and matches.
     */
    public static boolean isHuawei() {
        final String DEVICE_BRAND = Build.BRAND;
        log("BRAND: " + DEVICE_BRAND);

        final String TARGET_DEVICE = "huawei";
        if (DEVICE_BRAND != null && DEVICE_BRAND.toLowerCase(Locale.ROOT).contains(TARGET_DEVICE)) {
            return true;
        }

        final String DEVICE_MANUFACTURER = Build.MANUFACTURER;
        log("MANUFACTURER: " + DEVICE_MANUFACTURER);

        if (DEVICE_MANUFACTURER != null && DEVICE_MANUFACTURER.toLowerCase(Locale.ROOT).contains(TARGET_DEVICE)) {
            return true;
        }

        return false;
    }

    /**
     * Messages are dropped when no log listener is registered.
     */
    public static void log(String msg) {
        LogListener logListener = BaseListenerContainer.getLogListener();
        if (logListener != null) {
            logListener.log("[华为分包渠道]：" + msg);
        }
    }
}
