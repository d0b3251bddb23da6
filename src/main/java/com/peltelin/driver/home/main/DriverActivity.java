/*
 * Hosts the person-center screen by setting the base activity's config (title bar shown,
 * swipe-back off, dark status bar), inflating a layout with a container and, on first creation
 * only, adding a PersonCenterFragment into it.
 */
package com.peltelin.driver.home.main;

import android.os.Bundle;

import com.didi.sdk.business.view.BaseRawActivity;
import com.peltelin.driver.R;
import com.peltelin.driver.base.RawActivity;
import com.peltelin.driver.home.main.personcenter.PersonCenterFragment;

public class DriverActivity extends RawActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        config = new BaseRawActivity.Config.Builder()
                .setTitleBarVisible(true)
                .setSwipeBackEnabled(false)
                .setStatusBarLight(false)
                .build();

        fullScreen = false;

        // setContentView must come before the transaction below, because the container id it adds
        // into has to exist in this layout.
        setContentView(R.layout.activity_person_center);
        // A recreated activity gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.person_center_container, new PersonCenterFragment())
                    .commit();
        }

    }
    @Override
    public void finish() {
        super.finish();
    }
}
