package com.peltelin.driver.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Pages shown as fragments on top of another page: {@link #pop} takes one off again, whether it
 * was added to its manager's back stack or only added.
 */
public final class FragmentStackManager {

    private static final FragmentStackManager INSTANCE = new FragmentStackManager();

    private FragmentStackManager() {
    }

    public static FragmentStackManager getInstance() {
        return INSTANCE;
    }

    public void pop(Fragment fragment) {
        if (fragment == null || !fragment.isAdded()) {
            return;
        }
        FragmentManager fm = fragment.getParentFragmentManager();
        if (fm.isStateSaved()) {
            return;
        }
        fm.beginTransaction().remove(fragment).commitAllowingStateLoss();
    }
}
