package com.didi.sdk.foundation.hybrid;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.CityManager;
import com.didi.sdk.foundation.hybrid.view.HybridFragment;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.ApolloImpl;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import backend.BackendStandIn;

/**
 * The web container rewrites a page's url by the H5 params config fetched from Apollo: the
 * config's params are dropped, the driver's location is added.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebUtilsTest {

    private static final String TOGGLES = "{\"errno\":0,\"data\":{\"toggles\":["
            + "{\"name\":\"hhdriver_h5_params_config\",\"allow\":1,\"experiment\":{\"testKey\":\"t1\",\"group\":\"g1\","
            + "\"params\":{\"config\":\"{\\\"h5.example/invite\\\":{\\\"removeConfig\\\":[\\\"token\\\"],"
            + "\\\"addConfig\\\":[\\\"lat\\\",\\\"lng\\\"]}}\"}}}]}}";

    private ActivityController<FragmentActivity> page;

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        BackendStandIn.start();
        Apollo.instance = new ApolloImpl();
        Apollo.setBaseUrl("https://as.config.example/");
        Apollo.init(RuntimeEnvironment.getApplication());
        Apollo.setNamespace("gulf_driver");
        // WebUtils listens to the Apollo of its first use; earlier tests replaced that Apollo, so
        // the page's WebUtils is made anew here, as the program makes it once at its start.
        Constructor<WebUtils> create = WebUtils.class.getDeclaredConstructor();
        create.setAccessible(true);
        Field delegate = WebUtils.class.getDeclaredField("instance$delegate");
        delegate.setAccessible(true);
        Object lazy = delegate.get(null);
        Field value = lazy.getClass().getDeclaredField("_value");
        value.setAccessible(true);
        value.set(lazy, create.newInstance());
        CityManager.getInstance().updateLocation(30.5, 104.25, "1");
        page = Robolectric.buildActivity(FragmentActivity.class).setup();
    }

    @After
    public void tearDown() {
        page.pause().stop().destroy();
        Apollo.shutdown();
    }

    private String open(String url) {
        HybridFragment fragment = new HybridFragment();
        Bundle args = new Bundle();
        args.putString(HybridFragment.KEY_URL, url);
        fragment.setArguments(args);
        page.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        return shadowOf(fragment.getWebView()).getLastLoadedUrl();
    }

    @Test
    public void pageUrlFollowsTheFetchedConfig() throws Exception {
        String url = "https://h5.example/invite?token=abc&a=1";
        // Before Apollo sent the config the page opens as it is.
        assertEquals(url, open(url));

        BackendStandIn.seed("/ep/as/toggles", TOGGLES);
        Apollo.start(false, ok -> { });
        long end = System.currentTimeMillis() + 10_000;
        while (url.equals(WebUtils.getInstance().processUrl(url)) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertEquals("https://h5.example/invite?a=1&lat=30.5&lng=104.25", open(url));
        // A page the config does not name keeps its url.
        assertEquals("https://other.example/p?token=abc", open("https://other.example/p?token=abc"));
    }
}
