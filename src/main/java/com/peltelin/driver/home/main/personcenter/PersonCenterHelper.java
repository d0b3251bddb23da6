package com.peltelin.driver.home.main.personcenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Runs the person center's open action whenever a tool is picked (ACTION_OPEN_TOOL), while its
 * activity lives; it lets go of the receiver when the activity is destroyed.
 */
class PersonCenterHelper extends BroadcastReceiver implements LifecycleObserver {

    static final String ACTION_OPEN_TOOL = "com.peltelin.driver.personcenter.OPEN_TOOL";

    private final Context context;
    private final Runnable openAction;

    PersonCenterHelper(FragmentActivity activity, Runnable openAction) {
        this.openAction = openAction;
        this.context = activity;
        if (activity == null) {
            return;
        }
        LocalBroadcastManager.getInstance(activity).registerReceiver(this, new IntentFilter(ACTION_OPEN_TOOL));
        activity.getLifecycle().addObserver(this);
    }

    /** Asks the person center of this context to open the picked tool. */
    static void requestOpen(Context context) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_OPEN_TOOL));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        openAction.run();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
    }
}
