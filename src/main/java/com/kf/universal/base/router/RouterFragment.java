package com.kf.universal.base.router;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import java.util.Random;

/**
 * Framework-fragment twin of {@link RouterFragmentV4}, used for hosts that are plain Activities.
 */
public class RouterFragment extends Fragment {

    public SparseArray<ActivityLauncher.Callback> callbacks = new SparseArray<>();
    public Random random = new Random();

    private int generateRequestCode() {
        int tryCount = 0;
        int requestCode;
        do {
            requestCode = random.nextInt(65535);
            tryCount++;
        } while (callbacks.indexOfKey(requestCode) > -1 && tryCount < 10);
        return requestCode;
    }

    public static RouterFragment newInstance() {
        return new RouterFragment();
    }

    public void launch(Intent intent, ActivityLauncher.Callback callback) {
        int requestCode = generateRequestCode();
        callbacks.put(requestCode, callback);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ActivityLauncher.Callback callback = callbacks.get(requestCode);
        callbacks.remove(requestCode);
        if (callback != null) {
            callback.onResult(resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }
}
