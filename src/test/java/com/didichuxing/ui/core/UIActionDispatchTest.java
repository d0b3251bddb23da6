package com.didichuxing.ui.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.didichuxing.ui.core.action.BottomBarAction;
import com.didichuxing.ui.core.action.NavigationBarAction;
import com.didichuxing.ui.core.action.UIAction;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Bar actions hand their data and the click callback to the component they run on. */
@RunWith(RobolectricTestRunner.class)
public class UIActionDispatchTest {

    @Test
    public void actionsUpdateTheirComponentAndClicksComeBack() throws Exception {
        List<String> clicks = new ArrayList<>();
        JSONObject[] shown = new JSONObject[1];
        UIComponent bar = (json, callback) -> {
            shown[0] = json;
            callback.onClick(json.optString("button"));
        };
        JSONObject data = new JSONObject().put("title", "Trip").put("button", "back");
        UIAction action = new NavigationBarAction(data);
        action.execute(bar, clicks::add);
        assertSame(data, shown[0]);
        assertEquals("back", clicks.get(0));

        // no component: nothing runs
        new BottomBarAction(new JSONObject().put("button", "pay")).execute(null, clicks::add);
        assertEquals(1, clicks.size());
    }
}
