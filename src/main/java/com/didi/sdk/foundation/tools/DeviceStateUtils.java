package com.didi.sdk.foundation.tools;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.didi.sdk.business.api.ContextHolder;

/** Device states the start-off and end-off requests carry. */
public final class DeviceStateUtils {

    private DeviceStateUtils() {
    }

    /** True when a headset or car kit is connected over Bluetooth. */
    @SuppressWarnings("MissingPermission")
    public static boolean isBluetoothConnected() {
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter == null || !adapter.isEnabled()) {
                return false;
            }
            return adapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED
                    || adapter.getProfileConnectionState(BluetoothProfile.A2DP) == BluetoothProfile.STATE_CONNECTED;
        } catch (SecurityException e) {
            return false;
        }
    }

    /** True when the app may draw its floating window over other apps. */
    public static boolean isFloatWindowOpen() {
        Context context = ContextHolder.getInstance().getAppContext();
        if (context == null) {
            return false;
        }
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }
}
