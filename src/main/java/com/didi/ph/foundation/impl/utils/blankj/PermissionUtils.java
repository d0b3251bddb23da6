package com.didi.ph.foundation.impl.utils.blankj;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.didi.sdk.tools.utils.ktx.AppContextKt;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions: those already granted need no question; for the others a
 * transparent {@link PermissionActivity} asks the system, after the rationale when the system says
 * one is due, and the callback hears whether all were granted.
 */
public final class PermissionUtils {

    public interface OnRationaleListener {
        void rationale(Activity activity, ShouldRequest shouldRequest);

        interface ShouldRequest {
            void again(boolean again);
        }
    }

    public interface SimpleCallback {
        void onGranted();

        void onDenied();
    }

    private static PermissionUtils current;

    private final String[] permissions;
    private OnRationaleListener rationale;
    private SimpleCallback callback;

    private PermissionUtils(String... permissions) {
        this.permissions = permissions == null ? new String[0] : permissions.clone();
    }

    public static PermissionUtils permission(String... permissions) {
        return new PermissionUtils(permissions);
    }

    public static boolean isGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public PermissionUtils rationale(OnRationaleListener rationale) {
        this.rationale = rationale;
        return this;
    }

    public PermissionUtils callback(SimpleCallback callback) {
        this.callback = callback;
        return this;
    }

    public void request() {
        Context context = AppContextKt.applicationContext();
        if (denied(context).isEmpty()) {
            if (callback != null) {
                callback.onGranted();
            }
            return;
        }
        synchronized (PermissionUtils.class) {
            current = this;
        }
        Intent intent = new Intent(context, PermissionActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    List<String> denied(Context context) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    static synchronized PermissionUtils takeCurrent() {
        PermissionUtils request = current;
        current = null;
        return request;
    }

    /** Runs in PermissionActivity: the rationale first when the system says one is due. */
    void start(final PermissionActivity activity) {
        final List<String> denied = denied(activity);
        boolean showRationale = false;
        for (String permission : denied) {
            showRationale |= activity.shouldShowRequestPermissionRationale(permission);
        }
        if (rationale != null && showRationale) {
            rationale.rationale(activity, again -> {
                if (again) {
                    activity.ask(denied.toArray(new String[0]));
                } else {
                    finish(activity);
                }
            });
        } else {
            activity.ask(denied.toArray(new String[0]));
        }
    }

    /** After the system's answer (or a refusal to ask again): tells the callback and closes. */
    void finish(PermissionActivity activity) {
        boolean granted = denied(activity).isEmpty();
        activity.finish();
        if (callback != null) {
            if (granted) {
                callback.onGranted();
            } else {
                callback.onDenied();
            }
        }
    }
}
