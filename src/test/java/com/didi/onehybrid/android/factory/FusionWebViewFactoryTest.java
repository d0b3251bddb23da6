package com.didi.onehybrid.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.MutableContextWrapper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.didi.onehybrid.FusionEngine;
import com.didi.onehybrid.android.core.FusionBaseWebView;
import com.didi.onehybrid.android.webpool.FusionWebViewPool;
import com.didi.onehybrid.api.core.IWebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FusionWebViewFactoryTest {

    @After
    public void tearDown() {
        FusionWebViewPool.INSTANCE.destroy(FusionWebViewPool.INSTANCE.size());
    }

    @Test
    public void releasedWebViewIsHandedOutAgainForTheNextActivity() {
        Application app = RuntimeEnvironment.getApplication();
        FusionEngine.init(app);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FusionWebViewPool.preInitWebView(true);
        FusionBaseWebView released = new FusionBaseWebView(new MutableContextWrapper(app));
        released.getSettings().setJavaScriptEnabled(true);
        assertTrue(FusionWebViewPool.INSTANCE.release(released));
        assertEquals(1, FusionWebViewPool.INSTANCE.size());
        assertFalse(released.getSettings().getJavaScriptEnabled());

        IWebView webView = new FusionWebViewFactory().createWebView(activity);

        assertEquals(0, FusionWebViewPool.INSTANCE.size());
        assertSame(released, webView);
        MutableContextWrapper context = (MutableContextWrapper) webView.getView().getContext();
        assertSame(activity, context.getBaseContext());
    }

    @Test
    public void hiddenViewIsNotPooledAndFactoryBuildsANewOne() {
        Application app = RuntimeEnvironment.getApplication();
        FusionEngine.init(app);
        FusionWebViewPool.preInitWebView(true);
        FusionBaseWebView hidden = new FusionBaseWebView(new MutableContextWrapper(app));
        hidden.setVisibility(View.GONE);

        assertFalse(FusionWebViewPool.INSTANCE.release(hidden));
        IWebView created = new FusionWebViewFactory().createWebView(app);
        assertNotSame(hidden, created);
    }
}
