/*
 * Headless AndroidX fragment that starts activities for ActivityLauncher and maps each random
 * request code to its callback. When the matching result arrives it calls that callback and drops
 * it. It retains its instance so pending callbacks survive configuration changes.
 */
package com.kf.universal.base.router;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;

import java.util.Random;

public class RouterFragmentV4 extends Fragment {

    public SparseArray<ActivityLauncher.Callback> callbacks = new SparseArray<>();
    public Random random = new Random();

    private int generateRequestCode() {
        int tryCount = 0;
        int requestCode;
        do {
            //requestCode 只能在0～65535，低16位（右起）有用的。
            requestCode = random.nextInt(65535);
            tryCount++;
        } while (callbacks.indexOfKey(requestCode) > -1 && tryCount < 10);

        return requestCode;
    }

    public static RouterFragmentV4 newInstance() {
        return new RouterFragmentV4();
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

        if(callback != null) {
            callback.onResult(resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }
}
