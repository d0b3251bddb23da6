package com.didi.sdk.map.mappoiselect.hundredtwentytwoeshvovil;

import static com.didi.sdk.map.mappoiselect.hundredtwentytwoeshvovil.MapToggles.toggle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The departure map's zoom levels and switches come from Apollo, with the local fallbacks when a toggle is off. */
@RunWith(RobolectricTestRunner.class)
public class MapLevelConfigTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        MapToggles.clear();
    }

    @Test
    public void levelsFollowTheirPagesExperimentAndWidgetKeys() throws Exception {
        MapToggles.serve(app,
                toggle("map_homepage_bestview_maplevel_android", new JSONObject().put("min_maplevel", 15.5)
                        .put("min_maplevel_widget", 13).put("normal_maplevel", 18.5).put("normal_maplevel_widget", 16)),
                toggle("map_confirmstart_bestview_maplevel_android", new JSONObject().put("min_maplevel", 16)
                        .put("normal_maplevel", 19)),
                toggle("kf_homepage_bestview_maplevel_AB", new JSONObject().put("min_maplevel", 12)));

        assertEquals(15.5f, MapLevelConfig.getMapLevel("homepage", false), 0f);
        assertEquals(13f, MapLevelConfig.getMapLevel("homepage", true), 0f);
        assertEquals(16f, MapLevelConfig.getMapLevel("pickupconfirm", true), 0f);
        assertEquals(14f, MapLevelConfig.getMapLevel("orderdetail", false), 0f);
        assertEquals(19f, MapLevelConfig.getNormalMapLevel(), 0f);
        assertEquals(16f, MapLevelConfig.getNormalLevel(true, false), 0f);
        assertEquals(18.5f, MapLevelConfig.getNormalLevel(false, false), 0f);
        // an unusual order reads the normal level even on the widget
        assertEquals(18.5f, MapLevelConfig.getNormalLevel(true, true), 0f);
        assertEquals(12f, MapLevelConfig.getMinMapLevel(), 0f);
    }

    @Test
    public void withTheTogglesOffTheLocalLevelsAndSwitchesApply() throws Exception {
        MapToggles.serve(app);

        assertEquals(14f, MapLevelConfig.getMapLevel("homepage", false), 0f);
        assertEquals(14f, MapLevelConfig.getMinMapLevel(), 0f);
        assertEquals(18f, MapLevelConfig.getNormalMapLevel(), 0f);
        assertEquals(MapLevelConfig.WIDGET_MAP_LEVEL, MapLevelConfig.getNormalLevel(false, false), 0f);
        assertFalse(MapLevelConfig.isRemoveFenceBeforeRequest());
        assertFalse(MapLevelConfig.isRoamFoldStrategy());
        assertEquals(0.05f, MapLevelConfig.getAdsorbRate(3), 0f);
    }

    @Test
    public void bugFixSwitchesAreOnOnlyForTheValueOne() throws Exception {
        MapToggles.serve(app,
                toggle("map_bug_fix_reset_control", new JSONObject().put("remove_fence_before_request", 1)
                        .put("remove_rego_replace", 2)),
                toggle(MapLevelConfig.DISABLE_FIX_STARTBIZ_MOVE_MAP_SWITCH, new JSONObject()));

        assertTrue(MapLevelConfig.isRemoveFenceBeforeRequest());
        assertFalse(MapLevelConfig.isRemoveRegoReplace());
        assertTrue(MapLevelConfig.isDisableFixStartbizMoveMap());
    }
}
