package com.peltelin.driver.msg.msgbox.view.viewpager;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;

/** Title bar back button: closes the screen hosting the fragment. */
class BackClickListener implements View.OnClickListener {
    private final WeakReference<Fragment> fragment;

    BackClickListener(Fragment fragment) {
        this.fragment = new WeakReference<>(fragment);
    }

    @Override
    public void onClick(View v) {
        Fragment f = fragment.get();
        FragmentActivity activity = f == null ? null : f.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
