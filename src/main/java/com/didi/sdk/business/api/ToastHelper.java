package com.didi.sdk.business.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.didi.sdk.business.view.toast.ToastUtil;

/**
 * Shows short toasts on the main thread with the application context. Empty texts are not shown.
 */
public class ToastHelper {

    private static final ToastHelper INSTANCE = new ToastHelper();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Last text shown, for callers that want to know what the driver saw. */
    private static volatile CharSequence sLastText;

    protected ToastHelper() {
    }

    public static ToastHelper getInstance() {
        return INSTANCE;
    }

    public static ToastHelper get() {
        return INSTANCE;
    }

    private volatile com.didi.sdk.business.api.ui.toast.ToastStyle style;

    /** The app's toast style; its application shows the toasts when no activity is tracked yet. */
    public void setToastStyle(com.didi.sdk.business.api.ui.toast.ToastStyle style) {
        this.style = style;
        if (style != null && style.getApp() != null) {
            // The icon toasts (success, error, info) are drawn by the toast utility in this style.
            ToastUtil.initialize(style.getApp());
        }
    }

    public com.didi.sdk.business.api.ui.toast.ToastStyle getToastStyle() {
        return style;
    }

    private Context context() {
        Context c = ActivityStackHelper.getInstance().getAppContext();
        com.didi.sdk.business.api.ui.toast.ToastStyle s = style;
        return c == null && s != null ? s.getApp() : c;
    }

    public void show(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public void show(final CharSequence text, final int duration) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        final Context c = context();
        if (c == null) {
            return;
        }
        sLastText = text;
        Runnable r = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(c, text, duration).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            MAIN.post(r);
        }
    }

    public void show(int resId) {
        Context c = context();
        if (c != null && resId != 0) {
            show(c.getString(resId));
        }
    }

    public void showToast(CharSequence text) { show(text); }
    public void showToast(int resId) { show(resId); }
    public void showToast(CharSequence text, int duration) { show(text, duration); }
    public void showLongToast(CharSequence text) { show(text, Toast.LENGTH_LONG); }
    public void showSuccessToast(CharSequence text) { showIconToast(text, ICON_CONFIRM); }
    public void showSuccessToast(int resId) { showIconToast(resText(resId), ICON_CONFIRM); }
    public void showErrorToast(CharSequence text) { showIconToast(text, ICON_ERROR); }
    public void showErrorToast(int resId) { showIconToast(resText(resId), ICON_ERROR); }
    public void showInfoToast(CharSequence text) { showIconToast(text, ICON_INFO); }
    public void showInfoToast(int resId) { showIconToast(resText(resId), ICON_INFO); }

    private static final int ICON_CONFIRM = 1;
    private static final int ICON_ERROR = 2;
    private static final int ICON_INFO = 3;

    private CharSequence resText(int resId) {
        Context c = context();
        return c == null || resId == 0 ? null : c.getString(resId);
    }

    /**
     * A toast with the style's icon, drawn by the toast utility once the app set its style; before
     * that the plain toast.
     */
    private void showIconToast(CharSequence text, int icon) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (!ToastUtil.isInitialized()) {
            show(text);
            return;
        }
        sLastText = text;
        String msg = text.toString();
        if (icon == ICON_CONFIRM) {
            ToastUtil.showConfirmText(msg);
        } else if (icon == ICON_ERROR) {
            ToastUtil.showErrorText(msg);
        } else {
            ToastUtil.showInfo(msg);
        }
    }

    public CharSequence getLastText() {
        return sLastText;
    }
}
