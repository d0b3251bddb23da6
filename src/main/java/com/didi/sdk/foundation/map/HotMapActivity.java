/*
 * Hosts the hot-map fragment in a screen of its own and gives other code a static way to open it.
 * onCreate applies the shared style and sets the layout. It adds a HotMapFragment only when there
 * is no saved state, then records a page view. start() builds an explicit VIEW intent for this
 * class and adapts it to whatever context the caller has.
 */
package com.didi.sdk.foundation.map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.didi.sdk.business.api.ActivityStack;
import com.didi.sdk.business.view.BaseRawActivity;
import com.didi.sdk.foundation.map.hotmap.HotMapFragment;
import com.didi.sdk.tools.utils.ActivityUtils;

public class HotMapActivity extends BaseRawActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate, so this assignment overrides anything the base class set
        // there.
        mHideTitleBar = false;

        ActivityUtils.applyStyle(this);

        setContentView(R.layout.activity_hotmap);
        if (savedInstanceState == null) {
            HotMapFragment mapPageFragment = new HotMapFragment();
            // A new fragment is added only on first creation; on recreation the restored one is kept.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.activity_hotmap_content, mapPageFragment)
                    .commit();
        }

        // Runs on every creation, including recreation after rotation, so one visit can record
        // more than one page view.
        PageTracker.trackPageView();
    }

    /**
     * 外部调用启动
     *
     * @param context
     */
    public static void start(Context context) {
        // A null caller falls back to the activity on top of ActivityStack; if that is also null,
        // startActivity below throws.
        if (context == null) {
            context = ActivityStack.getInstance().getTopActivity();
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setClass(context, HotMapActivity.class);
        intent.addCategory(Intent.CATEGORY_DEFAULT);

        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context such as an Application or Service; without it startActivity fails.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }
}
