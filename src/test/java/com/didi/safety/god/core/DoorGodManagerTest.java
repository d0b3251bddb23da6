package com.didi.safety.god.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import com.didi.greatwall.frame.component.bridge.ComponentBridge;
import com.didi.greatwall.frame.component.doorgod.DoorGodBridge;
import com.didi.safety.god.http.SafetyHttp;
import com.didi.security.uuid.newtoken.NewTokenManager;
import com.didichuxing.foundation.service.HhFoundationServices;
import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.omega.sdk.common.record.Event;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Great wall door god: the flow's bundle starts the door god, whose manager reports its status and quits with the page's result. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DoorGodManagerTest {

    private final List<Object[]> componentResults = new ArrayList<>();
    private final List<Object> pageAnswers = new ArrayList<>();

    @Before
    public void setUp() {
        Omega.clearTrackedEvents();
        SafetyHttp.clearCommonParams();
        com.didi.greatwall.protocol.ComponentBridge.getInstance().setListener(
                (component, status, info) -> componentResults.add(new Object[]{component, status, info}));
        DoorGodManager.getInstance().setJsCallback(result -> pageAnswers.add(result[0]));
    }

    @Test
    public void doorGodReportsItsStatusAndQuitsWithTheMissingFields() throws Exception {
        Bundle special = new Bundle();
        special.putString("keeperId", "keeper-3");
        special.putString("initPage", "idcard");
        Bundle flow = new Bundle();
        flow.putBundle("keyDOORGOD", special);
        flow.putString("token", "tkn");
        ComponentBridge bridge = HhFoundationServices.load(ComponentBridge.class).get(DoorGodBridge.NAME);
        Bundle start = bridge.convertBundle(flow);
        DoorGodManager.getInstance().setKeeperId(start.getString("keeperId"));
        SafetyHttp.putCommonParam("keeperId", start.getString("keeperId"));

        DoorGodManager.getInstance().reportStatus(1);
        DoorGodManager.getInstance().quitWithFieldMiss(DoorGodManager.CODE_BASE + DoorGodManager.CODE_101,
                "fields missing", new String[]{"name", "idNo"});

        assertEquals(1, componentResults.size());
        assertEquals("DOORGOD", componentResults.get(0)[0]);
        assertEquals(1, componentResults.get(0)[1]);
        assertEquals("keeper-3", ((JSONObject) componentResults.get(0)[2]).getString("keeperId"));

        JSONObject answer = (JSONObject) pageAnswers.get(0);
        assertEquals(100101, answer.getInt("code"));
        JSONArray miss = answer.getJSONObject("result").getJSONArray("fieldMiss");
        assertEquals("idNo", miss.getString(1));
        Event tracked = Omega.getTrackedEvents().stream().filter(e -> "doorgod_event".equals(e.getEventId())).reduce((a, b) -> b).get();
        assertEquals("CALLBACK", tracked.getAttr("cmd"));
        assertEquals("fields missing", tracked.getAttr("errMsg"));
    }

    @Test
    public void requestsCarryTheDeviceTokenOnceTheSecuritySdkHasOne() {
        NewTokenManager.getInstance().init(RuntimeEnvironment.getApplication());
        Map<String, Object> after = new HashMap<>();
        DoorGodManager.getInstance().addCommonParams(after);

        assertNotNull(after.get("time"));
        assertEquals(NewTokenManager.getInstance().getToken(), after.get("a3"));
        assertFalse(NewTokenManager.getInstance().getToken().isEmpty());
    }
}
