package com.didi.nav.sdk.common.widget.fullv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.didi.nav.sdk.common.R;
import com.didi.nav.sdk.common.widget.MapDotLoadingView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NavRoadNetViewV2Test {

    @Test
    public void notNearARoadShowsItsMessageWithRunningDotsUntilHidden() {
        Context context = RuntimeEnvironment.getApplication();
        NavRoadNetViewV2 view = new NavRoadNetViewV2(context);
        MapDotLoadingView dots = view.dotLoadingView;

        view.showNotNearRoad();
        assertEquals(context.getString(R.string.nav_net_view_not_nearroad_text), view.infoText.getText().toString());
        assertTrue(dots.isRunning());

        view.hideLoading();
        assertFalse(dots.isRunning());

        view.release();
        assertNull(view.dotLoadingView);
        // after release only the text changes
        view.showLoading(R.string.nav_net_view_not_nearroad_text);
        assertFalse(dots.isRunning());
    }
}
