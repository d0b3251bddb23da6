package com.didichuxing.diface.biz.bioassay.self_liveness.toolkit;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.didichuxing.diface.R;

/** Shows the liveness page's prompts: the action asked for now, among the actions of the run. */
public class LivenessHelper implements LifecycleEventObserver {

    private final Activity activity;
    private final TextView actionView;
    private int[] actions = {};
    private boolean visible;

    public LivenessHelper(Activity activity, View root) {
        this.activity = activity;
        this.actionView = root == null ? null : root.findViewById(R.id.tv_action);
    }

    public void setActions(int[] actions) {
        this.actions = actions == null ? new int[0] : actions.clone();
    }

    public int[] getActions() {
        return actions.clone();
    }

    /** Asks for action (shown while the page is in front). */
    public void showAction(int action) {
        if (actionView != null) {
            actionView.setText(activity.getString(LivenessToolkit.promptOf(action)));
            actionView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_RESUME) onResume();
        if (event == Lifecycle.Event.ON_PAUSE) onPause();
    }

    private void onResume() {
        visible = true;
        if (actionView != null) actionView.setVisibility(View.VISIBLE);
    }

    private void onPause() {
        visible = false;
    }
}
