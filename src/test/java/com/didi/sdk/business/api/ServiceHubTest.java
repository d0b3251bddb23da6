package com.didi.sdk.business.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.didi.sdk.business.view.dialog.DialogServiceProviderImpl;
import com.peltelin.driver.msg.msgbox.MsgBoxActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ServiceHubTest {

    @After
    public void tearDown() {
        ServiceHub.getInstance().unregister(DialogServiceProvider.class);
        ServiceHub.getInstance().unregister(KVStorageServiceProvider.class);
    }

    @Test
    public void dialogCallersGetTheImplementationTheProgramRegisters() {
        // the program's DialogServiceProviderImpl is registered as the service of its interface
        DialogServiceProvider viaHub = ServiceHub.getInstance().get(DialogServiceProvider.class);
        assertTrue(viaHub instanceof DialogServiceProviderImpl);
        assertSame(viaHub, DialogService.getInstance().getProvider());
        assertSame(viaHub, ApiManager.getInstance().getDialogService());
    }

    @Test
    public void aRegisteredImplementationReplacesTheEarlierOne() {
        DialogServiceProvider mine = new DialogServiceProviderImpl();
        ServiceHub.getInstance().register(DialogServiceProvider.class, mine);
        assertSame(mine, DialogService.getInstance().getProvider());
        ServiceHub.getInstance().register(DialogServiceProvider.class, null);
        assertTrue(ServiceHub.getInstance().get(DialogServiceProvider.class) != mine);
    }

    /** A key-value store provider that keeps everything in the given stores. */
    static class NamedStores implements KVStorageServiceProvider {
        final KVStorageService.PreferencesStorage store;

        NamedStores(Context c) {
            store = new KVStorageService.PreferencesStorage(c.getSharedPreferences("hub_test", Context.MODE_PRIVATE));
        }

        @Override
        public Storage getStorage(String name) {
            return store;
        }
    }

    @Test
    public void storageFacadesUseTheRegisteredStorageProviderElsePreferences() {
        Context app = ActivityStackHelper.getInstance().getAppContext();
        KVStorageServiceProvider.Storage local = ServiceFactory.getInstance().getStorage("web_opt_control");
        local.putBoolean("open", true);
        assertTrue(KVStorageHelper.getInstance().getStorage("web_opt_control").getBoolean("open", false));

        NamedStores provider = new NamedStores(app);
        ServiceHub.getInstance().register(KVStorageServiceProvider.class, provider);
        KVStorageServiceProvider.Storage s = ServiceManager.getInstance().getStorage("parser_error_control");
        assertSame(provider.store, s);
        s.put("count", 3);
        assertEquals(3, provider.store.getInt("count", 0));
    }

    @Test
    public void aScreenThatRegistersItselfIsFoundWhileItLives() {
        ActivityController<MsgBoxActivity> c = Robolectric.buildActivity(MsgBoxActivity.class).setup();
        MsgBoxActivity screen = c.get();
        assertSame(screen, ServiceHub.getInstance().get(MsgBoxActivity.class));
        assertSame(screen, ActivityStackHelper.getInstance().getCurrentActivity());
        c.pause().stop().destroy();
        assertNotSame(screen, ActivityStackHelper.getInstance().getCurrentActivity());
    }

    @Test
    public void eventsGoToOmegaWithTheCommonParameters() {
        com.didichuxing.omega.sdk.Omega.clearTrackedEvents();
        OmegaTracker.getInstance().setParam("source_type", 2);
        ServiceHub.getInstance().trackEvent("hh_setting_settingitem_ck", java.util.Collections.singletonMap("item", "about"));
        com.didichuxing.omega.sdk.common.record.Event e = com.didichuxing.omega.sdk.Omega.getTrackedEvents().stream().filter(x -> "hh_setting_settingitem_ck".equals(x.getEventId())).findFirst().get();
        Map<String, Object> attrs = e.getAllAttrs();
        assertEquals("about", attrs.get("item"));
        assertEquals(2, attrs.get("source_type"));
        OmegaTracker.getInstance().setParam("source_type", null);
    }

    @Test
    public void orderPageEventsCarryTheConfigTheAppStartedTrackingWith() {
        TrackConfig.UserInfo started = OmegaTracker.getInstance().getConfig().getUserInfo();
        com.didichuxing.omega.sdk.Omega.clearTrackedEvents();
        OmegaUtils.getInstance().trackEvent("hh_nav_back_ck");
        Map<String, Object> attrs = com.didichuxing.omega.sdk.Omega.getTrackedEvents().stream().filter(x -> "hh_nav_back_ck".equals(x.getEventId())).findFirst().get().getAllAttrs();
        assertEquals(started.getVirtualPackageName(), attrs.get("package_name"));
    }
}
