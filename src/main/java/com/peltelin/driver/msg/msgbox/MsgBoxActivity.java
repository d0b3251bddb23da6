/*
 * Hosts the message box screen: it inflates activity_msgbox, stays registered with ServiceHub for
 * its lifetime, and slides in from the right and out to the right. The static start methods open
 * it from the top activity or from any given context.
 */
package com.peltelin.driver.msg.msgbox;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.didi.sdk.business.api.ServiceHub;
import com.didi.sdk.business.api.ActivityTracker;
import com.didi.sdk.business.view.BaseRawActivity;
import com.didi.sdk.business.view.titlebar.TitleBar;
import com.peltelin.driver.R;

public class MsgBoxActivity extends BaseRawActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The swipe-back config is assigned before super.onCreate so it is already set when the
        // base class's onCreate runs.
        config = new Config.Builder().setSwipeBackEnabled(true).build();
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_hold);

        setContentView(R.layout.activity_msgbox);
        ServiceHub.getInstance().register(this);
    }

    @Override
    protected void onDestroy() {
        ServiceHub.getInstance().unregister(this);
        super.onDestroy();
    }


    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_hold, R.anim.anim_slide_out_to_right);
    }

    public TitleBar getTitleBar() {
        return titleBar;
    }


    public static void start() {
        Activity top = getTopActivity();
        start(top);
    }


    public static void start(Context context) {
        if (context == null) {
            context = ActivityTracker.getInstance().getCurrentContext();
        }
        Intent intent = new Intent(context, MsgBoxActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when the starting context is not an Activity,
        // for example a fallback context from ActivityTracker that is not one.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
