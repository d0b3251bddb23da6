package com.peltelin.driver.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import backend.BackendStandIn;

import com.dalterio.sdk.safetyguard.business.SafetyGuardCore;
import com.didi.safety.god.manager.SafetyGodManager;
import com.didi.sdk.business.api.ApiConfig;
import com.didi.sdk.business.api.AppInfo;
import com.didi.sdk.business.api.BusinessSdk;
import com.didi.sdk.business.api.LocationConfig;
import com.didi.sdk.business.api.LocationService;
import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.business.api.OmegaTracker;
import com.didi.sdk.business.api.PayServiceRegistry;
import com.didi.sdk.business.api.ToastHelper;
import com.didi.sdk.business.core.carstatus.api.CarStatusApi;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.didi.sdk.foundation.protobuf.SourceType;
import com.didichuxing.omega.sdk.Omega;
import com.peltelin.driver.R;
import com.peltelin.driver.app.third.net.NetPrivacyParamStrategyImpl;
import com.xiaojuchefu.prism.tool.Prism;

import java.io.File;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** DriverApplication.onCreate runs the app/third inits: each SDK holds what the app gave it. */
@RunWith(RobolectricTestRunner.class)
public class AppInitTest {

    @BeforeClass
    public static void backend() {
        System.setProperty("backend.data", new File("src/test/resources/backend").getAbsolutePath());
        BackendStandIn.start();
    }

    @Test
    public void applicationRunsTheThirdPartyInits() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof DriverApplication);

        // log: the crash message of the app's CrashMessageUtils
        String crash = Logger2.getInstance().getConfig().getCrashMessage().create(new IllegalStateException("boom"));
        assertTrue(crash, crash.contains("boom"));
        // net: the privacy strategy that follows the Apollo toggle
        assertTrue(NetRequestManager.getInstance().getInitCallBack().getPrivacyParamStrategy()
                instanceof NetPrivacyParamStrategyImpl);
        // track: every event carries the source type
        Omega.clearTrackedEvents();
        OmegaTracker.getInstance().trackEvent("app_init_test");
        assertEquals(2, Omega.getTrackedEvents().stream().filter(e -> "app_init_test".equals(e.getEventId()))
                .findFirst().get().getAttr("source_type"));
        // toast and pay: the KF type and the driver's order prefix
        assertEquals(2, ToastHelper.getInstance().getToastStyle().getType());
        AppInfo.getInstance().setDriverId(42);
        assertEquals("101-42-001", PayServiceRegistry.getInstance().getProvider().getOrderPrefix());
        assertTrue(SafetyGuardCore.getInstance().isInit());
        assertEquals("https://apm.example", com.didi.sdk.business.api.MsgTracker.getInstance().getUpgradeConfig().getHost());
        // upgrade: the SDK asks that host
        assertEquals("https://apm.example", com.didichuxing.upgrade.sdk.UpgradeConfig.host);
        // drn: initialised with the application and the request parameters of the app
        assertTrue(com.didi.sdk.business.api.DRNManager.getInstance().isInit());
        assertEquals(app, com.didi.sdk.business.api.DRNManager.getInstance().getConfig().getApplication());
        assertTrue(com.didi.sdk.business.api.DRNManager.getInstance().getConfig().getHttpConfig()
                .getParamsLoader().load().containsKey("token"));
        assertTrue(Prism.isInitialized());
        // location: the driver app's config, the city update asks the location host every
        // 20 minutes while the Apollo toggle is off
        LocationConfig location = LocationService.getInstance().getConfig();
        assertNotNull(location);
        assertEquals(SourceType.SourceTypeRalterix, location.getSourceType());
        LocationConfig.Callback.CityUpdateProvider cityUpdate = location.getCallback().getCityUpdateProvider();
        assertEquals(ApiConfig.getInstance().getLocationHost(), cityUpdate.getUrlPrefix());
        assertEquals(1200000L, cityUpdate.getMinIntervalMills());
        assertEquals(3, cityUpdate.getMaxRetryGeoCount());
        assertFalse(location.getCallback().hasServingOrder());
        // permission: the business SDK is ready for the driver client and holds the online state
        assertTrue(BusinessSdk.getInstance().isReady());
        assertEquals(2, BusinessSdk.getInstance().getConfig().getType());
        assertEquals(OnlineStateBusinessService.getInstance().isOnline(), CarStatusApi.getInstance().isOnline());
        // safety god: default style and its camera tips
        assertEquals(4, SafetyGodManager.getStyle());
        assertEquals(app.getString(R.string.hh_camera_permission_tips_window_content), SafetyGodManager.getTips());

        // apollo: the toggle request names the namespace and the app's extra parameters
        long end = System.currentTimeMillis() + 5000;
        List<BackendStandIn.Request> toggles = BackendStandIn.requests("ep/as/toggles");
        while (toggles.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            toggles = BackendStandIn.requests("ep/as/toggles");
        }
        assertFalse(toggles.isEmpty());
        String query = toggles.get(toggles.size() - 1).query;
        assertTrue(query, query.contains("ns=gulf_driver"));
        assertTrue(query, query.contains("car_level="));
    }
}
