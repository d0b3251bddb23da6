/*
 * Asks at runtime for the permissions in a shared list that the device has not yet granted, and
 * remembers a denial so the request is not repeated. getPermissions lazily builds the list, which
 * holds phone-state access only on Android 9 and lower and is empty otherwise. requestPermission
 * asks only while LoginStore has no denial flag. onRequestPermissionsResult must get the same
 * REQUEST_CODE back; it sets that flag and passes the denied names to the guide delegate.
 * isPermissionExpired tests whether the stored request time is more than two days old.
 */
package com.didi.unifylogin.utils;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.didi.unifylogin.listener.ListenerManager;
import com.didi.unifylogin.store.LoginStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:权限管理
 */
public class LoginPermissionUtil {
    /**
     * Built on the first getPermissions call and shared by all callers, so adding to it changes
     * what every later request asks for.
     */
    public static List<String> permissions;
    public static final int REQUEST_CODE = 1001;
    /**
     * 2 * 24 * 60 * 60 * 1000 = 172,800,000 ms; the long suffix keeps the product in long
     * arithmetic.
     */
    public static final long TWO_DAYS_IN_MILLIS = 2 * 24 * 60 * 60 * 1000L;

    /**
     * 请求权限
     */
    public static void requestPermission(FragmentActivity activity) {
        List<String> requestPermissions = new ArrayList<>();
        for (String per : getPermissions()) {
            int check = ContextCompat.checkSelfPermission(activity, per);
            if (check != PackageManager.PERMISSION_GRANTED) {
                requestPermissions.add(per);
            }
        }
        // When everything is already granted, nothing is asked and no event is sent.
        if (requestPermissions.size() > 0) {
            // 没声明过"不再提示"的才可以申请权限
            if (!LoginStore.getInstance().isPermissionAsked()) {
                ActivityCompat.requestPermissions(activity, requestPermissions.toArray(new String[0]),
                        LoginPermissionUtil.REQUEST_CODE);
                // The event is sent only when the system dialog was actually requested, not when
                // the stored flag blocked it.
                new LoginOmegaUtil("pas_login_authority_sw").send();
            }
        }

    }

    /**
     * 需要请求的权限列表
     */
    public static List<String> getPermissions() {
        if (permissions == null) {
            permissions = new ArrayList<>();
            // On API 29 and above the list stays empty, so requestPermission never asks for
            // anything.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                permissions.add(Manifest.permission.READ_PHONE_STATE);
            }
        }
        return permissions;
    }

    /**
     * 权限请求是否过期
     */
    public static boolean isPermissionExpired() {
        long currentTime = System.currentTimeMillis();
        long requestTime = LoginStore.getInstance().getPermissionRequestTime();
        // Strict comparison: exactly 172,800,000 ms after the stored time is not expired, one
        // millisecond more is.
        return currentTime - requestTime > LoginPermissionUtil.TWO_DAYS_IN_MILLIS;
    }

    /**
     * 权限请求结果处理
     */
    public static void onRequestPermissionsResult(FragmentActivity activity,
                                                  int requestCode,
                                                  String[] permissions,
                                                  int[] grantResults) {
        List<String> denied = new ArrayList<>();
        if (requestCode == REQUEST_CODE
                && permissions != null
                && grantResults != null && grantResults.length > 0) {
            for (int i = 0; i < grantResults.length; i++) {
                // The length guard keeps a names array shorter than the results from throwing;
                // results past its end are dropped.
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED && i < permissions.length) {
                    denied.add(permissions[i]);
                }
            }
            //有被拒绝的权限则记录
            if (denied.size() > 0) {
                // While this flag stays true, later requestPermission calls skip the system
                // dialog.
                LoginStore.getInstance().setPermissionAsked(true);
            }
            // The delegate is called only with a non-empty list of denied names.
            if (ListenerManager.getGuidePermissionsDelegate() != null && denied.size() > 0) {
                ListenerManager.getGuidePermissionsDelegate().onPermissionsResult(activity, denied);
            }
        }
    }
}
