package com.didi.greatwall.frame.component.procedure;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import com.didi.greatwall.frame.component.bridge.ComponentBridge;
import com.didi.greatwall.frame.component.doorgod.DoorGodBridge;
import com.didi.greatwall.frame.http.data.ProcedureResult;
import com.didichuxing.foundation.service.HhFoundationServices;
import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.omega.sdk.common.record.Event;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Great wall flow: its procedures are found by key in the registry and report their events and ends. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProcedureRegistryTest {

    @Before
    public void setUp() {
        Omega.clearTrackedEvents();
    }

    @Test
    public void everyProcedureOfAFlowIsFoundByItsKey() {
        List<String> flow = Arrays.asList("DOORGOD_SDK_PROCEDURE", "FACE_SDK_PROCEDURE", "CARFACE_SDK_PROCEDURE",
                "OCR_SDK_PROCEDURE", "H5_PAGE_PROCEDURE", "NATIVE_PAGE_PROCEDURE", "END_FLOW_PROCEDURE");
        Set<String> aliases = new HashSet<>();
        for (String key : flow) {
            Procedure procedure = HhFoundationServices.load(Procedure.class).get(key);
            assertNotNull(key, procedure);
            assertEquals(key, procedure.getProcedureKey());
            aliases.add(procedure.getAlias());
        }
        assertEquals("every procedure has its own alias", flow.size(), aliases.size());
    }

    @Test
    public void proceduresReportStepsAndTheEndOfTheFlow() throws Exception {
        Procedure doorGod = HhFoundationServices.load(Procedure.class).get("DOORGOD_SDK_PROCEDURE");
        doorGod.report(2, new JSONObject().put("keeperId", "k-1"));
        Procedure end = HhFoundationServices.load(Procedure.class).get("END_FLOW_PROCEDURE");
        end.report(new ProcedureResult(100000, "flow done"));

        List<Event> events = new ArrayList<>(Omega.getTrackedEvents());
        events.removeIf(e -> !String.valueOf(e.getEventId()).matches("10|15"));
        assertEquals(2, events.size());
        assertEquals("10", events.get(0).getEventId());
        assertEquals(2, events.get(0).getAttr("code"));
        assertEquals("{\"keeperId\":\"k-1\"}", events.get(0).getAttr("result"));
        assertEquals("15", events.get(1).getEventId());
        JSONObject result = new JSONObject((String) events.get(1).getAttr("ProcedureResult"));
        assertEquals(100000, result.getInt("code"));
        assertEquals("flow done", result.getString("message"));
    }

    @Test
    public void doorGodBridgeBuildsTheComponentBundle() {
        ComponentBridge bridge = HhFoundationServices.load(ComponentBridge.class).get(DoorGodBridge.NAME);
        Bundle special = new Bundle();
        special.putString("keeperId", "keeper-9");
        special.putString("initPage", "face");
        Bundle flow = new Bundle();
        flow.putBundle("keyDOORGOD", special);
        flow.putSerializable("cardList", new ArrayList<>(Arrays.asList("id_card", "license")));
        flow.putString("token", "tkn");

        Bundle out = bridge.convertBundle(flow);

        assertEquals("keeper-9", out.getString("keeperId"));
        assertEquals("face", out.getString("initPage"));
        assertArrayEquals(new String[]{"id_card", "license"}, out.getStringArray("cards"));
        assertEquals(0, out.getInt("bizCode"));
        assertEquals("tkn", out.getString("token"));
        assertTrue(!out.getBoolean("debug"));
    }
}
