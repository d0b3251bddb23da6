package com.ralterix.dfbasesdk.utils;

import androidx.annotation.AnimRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/** Shows a DF page fragment over the activity's content and takes it away again. */
public final class FragmentUtils {

    private FragmentUtils() {
    }

    /** Adds the fragment over android.R.id.content with the given enter and exit animations. */
    public static void showFragment(FragmentManager fragmentManager, Fragment fragment, @AnimRes int enterAnim, @AnimRes int exitAnim) {
        if (fragmentManager == null || fragment == null || fragment.isAdded()) {
            return;
        }
        fragmentManager.beginTransaction()
                .setCustomAnimations(enterAnim, exitAnim, enterAnim, exitAnim)
                .add(android.R.id.content, fragment, fragment.getClass().getName())
                .commitAllowingStateLoss();
    }

    /** Removes the fragment from the manager it is in. */
    public static void pop(Fragment fragment) {
        if (fragment == null || !fragment.isAdded()) {
            return;
        }
        fragment.getParentFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
    }
}
