package com.didi.onekeyshare.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;

import com.didi.onekeyshare.callback.ShareCallback;
import com.didi.onekeyshare.entity.OneKeyShareInfo;
import com.didi.onekeyshare.entity.SharePlatform;
import com.didi.share.ShareErrorCode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import backend.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WeChatMiniProgramShareTest {
    private Application app;
    private final List<String> results = new ArrayList<>();

    private final ShareCallback.Listener listener = new ShareCallback.Listener() {
        @Override public void onErrorWithCode(SharePlatform platform, int code) { results.add("code:" + code); }
        @Override public void onComplete(SharePlatform platform) { results.add("complete"); }
        @Override public void onError(SharePlatform platform) { results.add("error"); }
        @Override public void onCancel(SharePlatform platform) { results.add("cancel"); }
    };

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    private static OneKeyShareInfo info() {
        OneKeyShareInfo info = new OneKeyShareInfo();
        info.platform = SharePlatform.WXCHAT_PLATFORM;
        info.title = "Invite";
        info.content = "Join the fleet";
        info.url = "https://share.example/invite";
        info.imageUrl = "https://img.example/thumb.png";
        info.extra = new HashMap<>();
        info.extra.put("wxAppId", "wx123");
        info.extra.put("appId", "gh_abc");
        info.extra.put("path", "pages/invite");
        info.extra.put("miniprogramType", "2");
        return info;
    }

    @Test
    public void withoutWeChatTheUserIsToldAndTheListenerGetsTheCode() {
        new WeChatMiniProgramShare().share(app, info(), listener);

        assertEquals("WeChat is not installed", ShadowToast.getTextOfLatestToast());
        assertEquals("[error, code:" + ShareErrorCode.WX_NOT_INSTALLED + "]", results.toString());
    }

    @Test
    public void anOldWeChatIsRefusedWithTheLowVersionCode() {
        installWeChat(0x22000000);

        new WeChatMiniProgramShare().share(app, info(), listener);

        assertEquals("Your WeChat version is too old to share this", ShadowToast.getTextOfLatestToast());
        assertEquals("[error, code:" + ShareErrorCode.WX_LOW_VERSION + "]", results.toString());
    }

    @Test
    public void aMiniProgramCardWithTheDownloadedThumbIsSentToWeChat() throws Exception {
        installWeChat(0x28000000);
        BackendStandIn.start();
        Bitmap image = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, png);
        BackendStandIn.seedBytes("/share/thumb.png", png.toByteArray());
        OneKeyShareInfo info = info();
        info.imageUrl = System.getProperty("backend.url") + "/share/thumb.png";

        new WeChatMiniProgramShare().share(app, info, listener);

        Intent sent = null;
        long end = System.currentTimeMillis() + 10_000;
        while (sent == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            sent = shadowOf(app).getNextStartedActivity();
            Thread.sleep(20);
        }
        assertNotNull(sent);
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        Bundle extras = sent.getExtras();
        assertEquals("Invite", extras.getString("_wxobject_title"));
        assertEquals("gh_abc@app", extras.getString("_wxminiprogram_username"));
        assertTrue(extras.getString("_wxminiprogram_path").startsWith("pages/invite"));
        assertEquals(2, extras.getInt("_wxminiprogram_type"));
        byte[] thumb = extras.getByteArray("_wxobject_thumbdata");
        assertTrue(thumb.length > 0 && thumb.length <= 32 * 1024);
        assertTrue(results.isEmpty());
    }

    private void installWeChat(int supportApi) {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = "com.tencent.mm";
        wechat.applicationInfo.metaData = new Bundle();
        wechat.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", supportApi);
        shadowOf(app.getPackageManager()).installPackage(wechat);
    }
}
