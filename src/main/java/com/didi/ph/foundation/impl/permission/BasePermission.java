/*
 * Wraps a runtime permission request so the caller hears back through one of two listener
 * callbacks, granted or denied. requestPermission builds a PermissionUtils request and forwards
 * its result to whichever listener is non-null. Its rationale step always answers again(true)
 * without showing anything to the user. showRationaleDialog is a separate rationale step that lets
 * the user choose whether the request is repeated.
 */
package com.didi.ph.foundation.impl.permission;

import android.app.AlertDialog;
import android.content.Context;

import com.didi.ph.foundation.impl.R;
import com.didi.ph.foundation.impl.utils.blankj.PermissionUtils;

public class BasePermission {

    /**
     * An interface to listen the permission is granted.
     */
    public interface OnPermissionGrantedListener {

        /**
         * When permission is granted.
         */
        void onPermissionGranted();
    }

    /**
     * An interface to listen the permission is denied.
     */
    public interface OnPermissionDeniedListener {

        /**
         * When permission is denied.
         */
        void onPermissionDenied();
    }


    /**
     * Either listener may be null, and then that outcome is dropped without notice. The
     * permissions varargs go straight to PermissionUtils, and the result arrives later through the
     * callback below.
     */
    protected void requestPermission(Context context, final OnPermissionGrantedListener listener, final OnPermissionDeniedListener permissionDeniedListener, String... permissions) {
        PermissionUtils
                .permission(permissions)
                .rationale((activity, shouldRequest) -> shouldRequest.again(true))
                .callback(new PermissionUtils.SimpleCallback() {//框选择结果回调
                    @Override
                    public void onGranted() {
                        if (listener != null) {
                            listener.onPermissionGranted();
                        }
                    }

                    @Override
                    public void onDenied() {

                        if (permissionDeniedListener != null) {
                            permissionDeniedListener.onPermissionDenied();
                        }

                    }
                })
                .request();
    }


    /**
     * OK passes true so the request goes ahead again. Cancel passes false so it is not repeated.
     * The message text comes from the permission_rationale_message resource.
     */
    protected void showRationaleDialog(Context context, final PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
        new AlertDialog.Builder(context)
                .setMessage(R.string.permission_rationale_message)//再次询问文案 提示用户必须要开启相应的权限
                .setPositiveButton(android.R.string.ok, (dialog, which) -> shouldRequest.again(true))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> shouldRequest.again(false))
                .show();
    }
}
