/*
 * Identifies the device's vendor ROM from system properties and leads the user through the overlay
 * and notification permissions with dialogs. isRom runs detection once and caches romName and
 * romVersion, which the other checks and getters reuse. requestOverlayPermission shows a dialog
 * whose positive button opens the overlay settings screen and stores the caller's callback in
 * pendingCallback. The host Activity passes its result to onActivityResult, which runs that
 * callback. The negative button can lead on to showNotificationDialog, which counts its showings
 * in preferences.
 */
package com.peltelin.driver.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.didi.sdk.business.api.AppInfo;
import com.didi.sdk.business.api.DialogServiceManager;
import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.DialogServiceProvider.DialogInfo;
import com.didi.sdk.business.api.DialogServiceProvider.DialogInfo.DialogButtonInfo;
import com.didi.sdk.business.api.DialogServiceProvider.DialogInfo.TrackEvent;
import com.didi.sdk.business.api.LocationServiceHost;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.peltelin.driver.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

public final class RomUtil {

    /**
     * These are values romName can hold. Detection assigns some of them directly; otherwise it
     * takes the upper-cased manufacturer, which may match one of the rest.
     */
    public static final String ROM_MIUI = "MIUI";
    public static final String ROM_EMUI = "EMUI";
    public static final String ROM_FLYME = "FLYME";
    public static final String ROM_OPPO = "OPPO";
    public static final String ROM_SMARTISAN = "SMARTISAN";
    public static final String ROM_VIVO = "VIVO";
    public static final String ROM_QIKU = "QIKU";
    public static final String ROM_LENOVO = "LENOVO";
    public static final String ROM_SAMSUNG = "SAMSUNG";

    /**
     * Both fields stay null until the first isRom call. After that call romName is never null, so
     * detection runs once per process.
     */
    private static String romName;
    private static String romVersion;

    private static final String PROP_MIUI_VERSION_CODE = "ro.miui.ui.version.code";
    private static final String PROP_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
    private static final String PROP_MIUI_HANDY_MODE = "ro.miui.has_handy_mode_sf";
    private static final String PROP_MIUI_REAL_BLUR = "ro.miui.has_real_blur";
    private static final String PROP_EMUI_VERSION = "ro.build.version.emui";
    private static final String PROP_EMUI_API_LEVEL = "ro.build.hw_emui_api_level";
    private static final String PROP_FLYME_ICON = "persist.sys.use.flyme.icon";
    private static final String PROP_FLYME_SETUP = "ro.meizu.setupwizard.flyme";
    private static final String PROP_FLYME_PUBLISHED = "ro.flyme.published";
    private static final String PROP_FLYME_SETUP_ALT = "ro.meizu.setupwizard.flyme";
    private static final String PROP_FLYME_PUBLISHED_ALT = "ro.flyme.published";
    private static final String PROP_OPPO_ROM_VERSION = "ro.build.version.opporom";
    private static final String PROP_SMARTISAN_VERSION = "ro.smartisan.version";
    private static final String PROP_VIVO_OS_NAME = "ro.vivo.os.name";
    private static final String PROP_VIVO_OS_VERSION = "ro.vivo.os.version";
    private static final String PROP_VIVO_ROM_VERSION = "ro.vivo.rom.version";
    private static final String PROP_VIVO_OS_VERSION_ALT = "ro.vivo.os.version";
    private static final String PROP_LENOVO_LVP_VERSION = "ro.lenovo.lvp.version";
    private static final String PROP_DISPLAY_ID = "ro.build.display.id";
    private static final String PROP_GIONEE_VERSION = "ro.gn.sv.version";

    /**
     * Request code passed to startActivityForResult for the overlay settings screen;
     * onActivityResult acts only on results that carry it.
     */
    public static final int REQUEST_CODE_OVERLAY = 0x110;

    private static final String TAG = "RomUtil";
    private static final int BUFFER_SIZE = 1024;

    /**
     * Preference key and upper limit for how many times showNotificationDialog may show its
     * dialog.
     */
    private static final String KEY_REQUEST_COUNT = "requestPermissionCount";
    private static final int MAX_REQUEST_COUNT = 3;

    private static final String NOTIFICATION_DIALOG_PREFS = "notification_dialog";
    private static PreferenceUtil.PrefsStore prefs;

    /**
     * Set when the user chooses to open overlay settings and read by onActivityResult; it holds
     * only the callback of the most recent such choice.
     */
    public static Callback pendingCallback;

    public interface Callback {
        void onComplete();
    }

    private RomUtil() {
    }

    public static boolean isEmui() {
        return isRom(ROM_EMUI);
    }

    public static boolean isMiui() {
        return isRom(ROM_MIUI);
    }

    public static boolean isVivo() {
        return isRom(ROM_VIVO);
    }

    public static boolean isOppo() {
        return isRom(ROM_OPPO);
    }

    public static boolean isFlyme() {
        return isRom(ROM_FLYME);
    }

    public static boolean isQiku() {
        // Matches either the constant or an upper-cased manufacturer of "360" left by the fallback
        // branch of isRom.
        return isRom(ROM_QIKU) || isRom("360");
    }

    public static boolean isSmartisan() {
        return isRom(ROM_SMARTISAN);
    }

    public static String getRomName() {
        if (romName == null) {
            // An empty target only forces detection; the boolean result is ignored.
            isRom("");
        }
        return romName;
    }

    public static String getRomVersion() {
        if (romVersion == null) {
            isRom("");
        }
        return romVersion;
    }

    // Detects the ROM once from system properties and caches name and version.
    public static boolean isRom(String targetRom) {
        // After the first call only this comparison runs. It is case-sensitive, so targets must be
        // given in upper case, like the constants.
        if (romName != null) {
            return romName.equals(targetRom);
        }

        // Properties are probed in a fixed order, and the first non-empty one decides the name. An
        // empty or null read, from an unset property or a failed getprop, falls through to the
        // next probe.
        romVersion = getSystemProperty(PROP_MIUI_VERSION_NAME);
        if (!TextUtils.isEmpty(romVersion)) {
            romName = ROM_MIUI;
        } else {
            romVersion = getSystemProperty(PROP_EMUI_VERSION);
            if (!TextUtils.isEmpty(romVersion)) {
                romName = ROM_EMUI;
            } else {
                romVersion = getSystemProperty(PROP_OPPO_ROM_VERSION);
                if (!TextUtils.isEmpty(romVersion)) {
                    romName = ROM_OPPO;
                } else {
                    romVersion = getSystemProperty(PROP_VIVO_OS_VERSION);
                    if (!TextUtils.isEmpty(romVersion)) {
                        romName = ROM_VIVO;
                    } else {
                        romVersion = getSystemProperty(PROP_SMARTISAN_VERSION);
                        if (!TextUtils.isEmpty(romVersion)) {
                            romName = ROM_SMARTISAN;
                        } else {
                            // As a last resort, the build display string is searched
                            // case-insensitively for the constant. If it is absent, the version
                            // becomes UNKNOWN and the name is the upper-cased manufacturer: for
                            // example, manufacturer "acme" gives "ACME", and isRom("ACME") then
                            // returns true.
                            romVersion = android.os.Build.DISPLAY;
                            if (romVersion.toUpperCase().contains(ROM_FLYME)) {
                                romName = ROM_FLYME;
                            } else {
                                romVersion = UNKNOWN;
                                romName = android.os.Build.MANUFACTURER.toUpperCase();
                            }
                        }
                    }
                }
            }
        }
        return romName.equals(targetRom);
    }

    private static final String UNKNOWN = "unknown";

    /**
     * Reads a property by running the getprop shell command and returning the first line of its
     * output; an IOException is logged and yields null.
     */
    public static String getSystemProperty(String property) {
        BufferedReader in = null;
        try {
            String line;
            Process p = Runtime.getRuntime().exec("getprop " + property);
            in = new BufferedReader(new InputStreamReader(p.getInputStream()), BUFFER_SIZE);
            line = in.readLine();
            // The finally block closes the reader again on every path, including when readLine
            // throws. Closing an already closed reader has no effect.
            in.close();
            return line;
        } catch (IOException e) {
            Log.e(TAG, "Unable to read prop " + property, e);
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static boolean canDrawOverlays(Context context) {
        // Before API 23 the overlay permission is granted at install time, so there is no runtime
        // check and true is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        } else {
            return true;
        }
    }

    /**
     * romAuth becomes the dialog title. On API levels below 23 nothing is shown and callback is
     * never invoked. context must be an Activity, because the positive button casts it to start
     * the settings screen for a result.
     */
    public static void requestOverlayPermission(final Context context, String romAuth,
            boolean needNotificationDialog, final Callback callback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Both buttons report the same click event name. Their params maps tell them apart,
            // with operation 1 for the settings button and 2 for cancel, and each map also carries
            // the driver id.
            long driverId = LocationServiceHost.getInstance().getDriverId();
            HashMap<String, Object> okParams = new HashMap<>();
            okParams.put("operation", 1);
            okParams.put("driver_id", driverId);

            HashMap<String, Object> cancelParams = new HashMap<>();
            cancelParams.put("operation", 2);
            cancelParams.put("driver_id", driverId);
            DialogInfo dialogInfo = new DialogInfo.Builder()
                    .setTitle(romAuth)
                    .setType(1)
                    .setShowTrackEvent(new TrackEvent(
                            "gulf_d_x_xuanfuchuangshouquan_tanchuang_sw"))
                    .addButton(new DialogButtonInfo.Builder()
                            .setButtonType(2)
                            .setText(
                                    context.getString(R.string.cancel_txt))
                            .setTrackEvent(
                                    new TrackEvent(
                                            "gulf_d_x_xuanfuchuangshouquan_tanchuang_ck")
                                            .setParams(cancelParams))
                            .build())
                    .addButton(new DialogButtonInfo.Builder()
                            .setButtonType(1)
                            .setText(
                                    context.getString(R.string.hh_main_go_to_settings_page))
                            .setHighlighted(true)
                            .setTrackEvent(
                                    new TrackEvent(
                                            "gulf_d_x_xuanfuchuangshouquan_tanchuang_ck")
                                            .setParams(okParams))
                            .build()).build();
            DialogServiceManager.getInstance().showDialog(context, dialogInfo,
                    new DialogServiceProvider.DialogCallback<BaseNetResponse>() {
                        @Override
                        public void onPositiveClick(String dialogId,
                                BaseNetResponse response,
                                String btnId) {
                            // Opens the overlay settings page for this app's package; the result
                            // reaches onActivityResult only if the host Activity passes it on.
                            Intent intent = new Intent(
                                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                            intent.setData(Uri.parse("package:" + context.getPackageName()));
                            ((Activity) context).startActivityForResult(intent, REQUEST_CODE_OVERLAY);
                            // The callback is stored only after a settings launch, so cancelling
                            // leaves any earlier pendingCallback in place.
                            pendingCallback = callback;
                        }

                        @Override
                        public void onNegativeClick(String dialogId,
                                BaseNetResponse response,
                                String btnId) {
                            // needNotificationDialog is captured by the listener, so the
                            // notification prompt can follow only a cancel of the overlay dialog.
                            if (needNotificationDialog) {
                                showNotificationDialog(context);
                            }
                        }
                    });
        }
    }

    // Offers to open the notification settings, at most MAX_REQUEST_COUNT times.
    private static void showNotificationDialog(final Context context) {
        // Nothing is shown or counted when notifications are already on or the guide is disabled.
        if (NotificationHelper.areNotificationsEnabled(context) || NotificationHelper.isNotificationGuideDisabled()) {
            return;
        }
        final String TAG = "jdoe";
        // The preference store is fetched on first use and cached in the static field for later
        // calls.
        if (prefs == null) {
            prefs = PreferenceUtil.PrefsStore.getInstance(NOTIFICATION_DIALOG_PREFS);
        }
        // The count is raised before the dialog appears, whatever the user then taps. With stored
        // values 0, 1 and 2 the dialog shows and the value becomes 1, 2 and 3; at 3 the check
        // fails and the dialog never shows again.
        int requestCount = prefs.getInt(KEY_REQUEST_COUNT, 0);

        int currentCount = requestCount + 1;
        if (requestCount < MAX_REQUEST_COUNT) {
            prefs.putInt(KEY_REQUEST_COUNT, currentCount);
            Log.e(TAG, "-- jdoe, handleNotificationAndTtsForQ: 222");
            DialogInfo dialogInfo = new DialogInfo.Builder()
                    .setTitle(context.getString(R.string.hh_main_main_dialog_title,
                            AppInfo.getInstance().getVersionName()))
                    .setContent(context.getString(R.string.hh_main_main_dialog_content))
                    .addButton(new DialogButtonInfo.Builder()
                            .setText(context.getString(R.string.hh_main_main_dialog_next_time))
                            .setTag(context
                                    .getString(R.string.hh_main_main_dialog_next_time))
                            .setButtonType(2).setHighlighted(false)
                            .build())
                    .addButton(new DialogButtonInfo.Builder()
                            .setText(context.getString(R.string.hh_main_main_dialog_open))
                            .setTag(context
                                    .getString(R.string.hh_main_main_dialog_open))
                            .setButtonType(1).setHighlighted(true)
                            .build())
                    .build();
            // Buttons are told apart by tag, and each tag is set to the button's own label text.
            // Only the open button's tag starts the settings screen; the next-time button triggers
            // no action here.
            DialogServiceManager.getInstance().showDialog(context, dialogInfo,
                    new DialogServiceProvider.OnButtonClickListener() {

                        @Override
                        public void onClick(int dialogBtnPosition, int dialogId, String tag) {
                            if (context.getString(R.string.hh_main_main_dialog_open).equals(tag)) {
                                Intent intent = new Intent();
                                // The package name is sent under the platform's app-package extra
                                // and under the app_package key, together with app_uid.
                                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                                intent.putExtra("android.provider.extra.APP_PACKAGE",
                                        context.getApplicationContext().getPackageName());
                                intent.putExtra("app_package",
                                        context.getApplicationContext().getPackageName());
                                intent.putExtra("app_uid", context.getApplicationInfo().uid);
                                context.startActivity(intent);
                            }
                        }
                    });
        }
    }

    /**
     * Takes the text after the first underscore of the property and parses it as a double; for
     * example, "X_9.1" gives 9.1. A value with no underscore is parsed whole, because indexOf
     * returns -1. A missing property (null) or a value that cannot be parsed, such as "X_9.1.0",
     * falls back to 4.0.
     */
    private static double getEmuiVersion() {
        try {
            String emuiVersion = readProp(PROP_EMUI_VERSION);
            String version = emuiVersion.substring(emuiVersion.indexOf("_") + 1);
            return Double.parseDouble(version);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 4.0;
    }

    /**
     * Same getprop read as getSystemProperty, except that an IOException yields null without
     * logging.
     */
    private static String readProp(String prop) {
        BufferedReader in = null;
        try {
            String line;
            Process process = Runtime.getRuntime().exec("getprop " + prop);
            in = new BufferedReader(new InputStreamReader(process.getInputStream()), BUFFER_SIZE);
            line = in.readLine();
            in.close();
            return line;
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Only the overlay request code on API 23+ is handled. The callback runs whatever resultCode
     * says, so it learns only that the settings screen returned, not whether the permission was
     * granted; canDrawOverlays reports that.
     */
    public static void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_OVERLAY && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (pendingCallback != null) {
                pendingCallback.onComplete();
            }
        }
    }
}
