package com.didi.sdk.foundation.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;

import androidx.fragment.app.FragmentActivity;

import com.didi.onekeyshare.callback.ShareCallbackManager;
import com.didi.sdk.business.api.ServiceHub;
import com.didi.sdk.business.api.ShareServiceProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A page shares through the share service the program finds in ServiceHub: a screenshot goes to
 * the WeChat open SDK, which hands it to the WeChat app; without WeChat the caller hears the error.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareServiceImplTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> answers = new ArrayList<>();
    private ActivityController<FragmentActivity> page;

    private final ShareServiceProvider.ShareListener listener = new ShareServiceProvider.ShareListener() {
        @Override
        public void onComplete(int shareType) {
            answers.add("complete:" + shareType);
        }

        @Override
        public void onError(int shareType) {
            answers.add("error:" + shareType);
        }

        @Override
        public void onCancel(int shareType) {
            answers.add("cancel:" + shareType);
        }

        @Override
        public void onFailed(int shareType, int errCode) {
            answers.add("failed:" + shareType + ":" + errCode);
        }
    };

    @Before
    public void setUp() {
        page = Robolectric.buildActivity(FragmentActivity.class).setup();
        ShareCallbackManager.getInstance().takeShareListener();
    }

    @After
    public void tearDown() {
        page.pause().stop().destroy();
        ShareCallbackManager.getInstance().takeShareListener();
    }

    private ShareServiceProvider service() {
        ShareServiceProvider service = ServiceHub.getInstance().get(ShareServiceProvider.class);
        assertTrue(service instanceof ShareServiceImpl);
        return service;
    }

    private static Bitmap screenshot() {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366ff);
        return bitmap;
    }

    @Test
    public void screenshotGoesToWeChat() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weChat);

        service().shareWithBitmap(0, page.get(), "Trip", "My trip", null, screenshot(), null, listener);
        ShadowLooper.idleMainLooper();

        Intent toWeChat = shadowOf(app).getNextStartedActivity();
        assertNotNull(toWeChat);
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        File[] saved = new File(app.getCacheDir(), "share").listFiles();
        assertTrue(saved != null && saved.length == 1 && saved[0].getName().endsWith(".jpg"));
        assertNotNull(ShareCallbackManager.getInstance().takeShareListener());
        assertEquals("[]", answers.toString());
    }

    @Test
    public void withoutWeChatTheCallerHearsTheError() {
        service().shareWithImageUrl(1, page.get(), "Trip", "My trip", "https://share.example/trip", null, null, listener);

        assertEquals("[error:1, failed:1:1001]", answers.toString());
    }
}
