package com.didi.ph.foundation.impl.utils.blankj;

import android.app.Activity;
import android.os.Bundle;

/** A see-through screen that asks the system for the permissions of one PermissionUtils request. */
public class PermissionActivity extends Activity {
    private static final int REQUEST_CODE = 0x5045;
    private PermissionUtils request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        request = PermissionUtils.takeCurrent();
        if (request == null) {
            finish();
            return;
        }
        request.start(this);
    }

    void ask(String[] permissions) {
        requestPermissions(permissions, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE && request != null) {
            PermissionUtils done = request;
            request = null;
            done.finish(this);
        }
    }
}
