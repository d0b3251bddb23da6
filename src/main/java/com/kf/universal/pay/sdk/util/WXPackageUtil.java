/*
 * Helpers for the WeChat package "com.tencent.mm". validateSignature reads the installed package's
 * signatures and only logs them, accepting or rejecting nothing. handleNotInstalled logs, then
 * shows a short toast.
 */
package com.kf.universal.pay.sdk.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.kf.universal.base.log.LogUtil;

public class WXPackageUtil {
    public static final String TAG = "WXPackageUtil";

    public static void validateSignature(Context context) {
        try {
            LogUtil.fi(TAG, "validate WX signature start，");

            // GET_SIGNATURES makes the call fill packageInfo.signatures; a missing package throws
            // and lands in the catch below, so lookup failures are only logged.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.tencent.mm", PackageManager.GET_SIGNATURES);
            if (packageInfo == null) {
                LogUtil.fi(TAG, "WX packageInfo is null");
                return;
            }
            Signature[] signatures = packageInfo.signatures;
            if (signatures == null) {
                LogUtil.fi(TAG, "WX signatures is null");
                return;
            }
            // Each signature is logged as its lowercased character string; none is compared
            // against an expected value.
            for (int i = 0, len = signatures.length; i < len; i++) {
                String signature = signatures[i].toCharsString();
                LogUtil.fi(TAG, "check signature:" + signature.toLowerCase());
            }
        } catch (Exception e) {
            LogUtil.fi(TAG, "get WX packageInfo error");
        }
    }


    /** WeChat is not on the device: the user is told so. */
    public static void handleNotInstalled(Context context) {
        LogUtil.fi(TAG, "WX not installed");
        // A null context skips the toast, leaving only the log line.
        if (context != null) {
            android.widget.Toast.makeText(context, com.kf.universal.pay.onecar.R.string.kf_pay_wx_not_installed,
                    android.widget.Toast.LENGTH_SHORT).show();
        }
    }
}
