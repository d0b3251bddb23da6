/*
 * Launches an activity and hands its result to a callback instead of the caller's
 * onActivityResult. A launcher is built for one activity and attaches a headless router fragment
 * to it, or reuses the one already there under TAG. startForResult then forwards the intent and
 * callback to that fragment, which tracks request codes. A FragmentActivity gets the AndroidX
 * fragment; a plain Activity gets the framework fragment.
 */
package com.kf.universal.base.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public class ActivityLauncher {

    /**
     * Fragment tag used in both fragment managers, so a second launcher for the same activity
     * finds and reuses the existing router fragment.
     */
    public static final String TAG = "ActivityLauncher";

    public Context context;

    public RouterFragment routerFragment;

    public RouterFragmentV4 routerFragmentV4;

    public static ActivityLauncher with(Activity activity) {
        return new ActivityLauncher(activity);
    }

    public static ActivityLauncher with(FragmentActivity activity) {
        return new ActivityLauncher(activity);
    }

    public static ActivityLauncher withFragment(Fragment fragment) {
        // getActivity() returns a FragmentActivity, so this takes the AndroidX router path.
        return with(fragment.getActivity());
    }

    public ActivityLauncher(FragmentActivity context) {
        this.context = context;
        routerFragmentV4 = findOrAddRouterFragmentV4(context);

    }

    public final RouterFragmentV4 findOrAddRouterFragmentV4(FragmentActivity activity) {
        RouterFragmentV4 fragment = findRouterFragmentV4(activity);
        if(fragment == null) {
            fragment = RouterFragmentV4.newInstance();
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            fragmentManager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            // Runs the add at once so the fragment is attached before launch() calls
            // startActivityForResult on it, and a lookup made right after finds it.
            fragmentManager.executePendingTransactions();
        }

        return fragment;
    }

    public final RouterFragmentV4 findRouterFragmentV4(FragmentActivity activity) {
        return (RouterFragmentV4) activity.getSupportFragmentManager().findFragmentByTag(TAG);
    }

    public ActivityLauncher(Activity context) {
        this.context = context;
        routerFragment = findOrAddRouterFragment(context);
    }

    public void start(Class<?> cls, Callback callback) {
        Intent intent = new Intent(context, cls);
        startForResult(intent, callback);
    }

    public final RouterFragment findRouterFragment(Activity activity) {
        return (RouterFragment) activity.getFragmentManager().findFragmentByTag(TAG);
    }

    public final RouterFragment findOrAddRouterFragment(Activity activity) {
        RouterFragment fragment = findRouterFragment(activity);
        if (fragment == null) {
            fragment = RouterFragment.newInstance();
            android.app.FragmentManager fragmentManager = activity.getFragmentManager();
            fragmentManager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
        return fragment;
    }

    public void startForResult(Intent intent, Callback callback) {
        // Each constructor sets just one of the two fragment fields; the AndroidX one is checked
        // first.
        if(routerFragmentV4 != null) {
            routerFragmentV4.launch(intent, callback);
        } else if (routerFragment != null) {
            routerFragment.launch(intent, callback);
        } else {
           throw new RuntimeException("please do init first!");
        }
    }

    public interface Callback {
        void onResult(int resultCode, Intent data);
    }
}
