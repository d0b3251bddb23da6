package com.kf.universal.base.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActivityLauncherTest {

    @Test
    public void resultOfStartedActivityReachesCallbackOnce() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> results = new ArrayList<>();

        ActivityLauncher.with(host).start(Activity.class,
                (code, data) -> results.add(code + ":" + data.getStringExtra("sign")));

        ShadowActivity shadow = shadowOf(host);
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertNotNull(started);
        assertEquals(Activity.class.getName(), started.intent.getComponent().getClassName());

        Intent data = new Intent().putExtra("sign", "ok");
        shadow.receiveResult(started.intent, Activity.RESULT_OK, data);
        assertEquals(1, results.size());
        assertEquals(Activity.RESULT_OK + ":ok", results.get(0));

        // a second delivery of the same request code is dropped
        RouterFragmentV4 router = ActivityLauncher.with(host).routerFragmentV4;
        router.onActivityResult(started.requestCode & 0xffff, Activity.RESULT_OK, data);
        assertEquals(1, results.size());
    }

    @Test
    public void oneRouterFragmentPerActivity() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RouterFragmentV4 first = ActivityLauncher.with(host).routerFragmentV4;
        RouterFragmentV4 second = ActivityLauncher.with(host).routerFragmentV4;
        assertSame(first, second);
    }

    @Test
    public void plainActivityUsesFrameworkRouter() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> codes = new ArrayList<>();
        ActivityLauncher launcher = ActivityLauncher.with(host);
        assertNotNull(launcher.routerFragment);
        launcher.start(Activity.class, (code, data) -> codes.add(code));
        ShadowActivity shadow = shadowOf(host);
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        shadow.receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertEquals(Integer.valueOf(Activity.RESULT_CANCELED), codes.get(0));
    }
}
