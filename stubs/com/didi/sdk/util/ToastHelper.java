// Stand-in for the maker's common util SDK (com.didi.sdk.util.ToastHelper): not in the first commit; plain Android toasts.
package com.didi.sdk.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public final class ToastHelper {

    private ToastHelper() {
    }

    public static void showToast(Context context, CharSequence text) {
        if (context != null && !TextUtils.isEmpty(text)) {
            Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToast(Context context, int resId) {
        if (context != null && resId != 0) {
            showToast(context, context.getString(resId));
        }
    }

    public static void showShortInfo(Context context, CharSequence text) { showToast(context, text); }
    public static void showShortInfo(Context context, int resId) { showToast(context, resId); }
    public static void showSuccess(Context context, CharSequence text) { showToast(context, text); }
    public static void showSuccess(Context context, int resId) { showToast(context, resId); }
    public static void showError(Context context, CharSequence text) { showToast(context, text); }
    public static void showError(Context context, int resId) { showToast(context, resId); }
}
