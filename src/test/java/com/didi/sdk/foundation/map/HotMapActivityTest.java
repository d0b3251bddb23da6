package com.didi.sdk.foundation.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.business.api.ActivityStackHelper;
import com.didi.sdk.business.core.hotmap.api.HotMapApi;
import com.didi.sdk.foundation.map.hotmap.HotMapFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import backend.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class HotMapActivityTest {

    @Before
    public void setUp() {
        BackendStandIn.start();
        BackendStandIn.reset();
        ActivityStackHelper.init(RuntimeEnvironment.getApplication());
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void hotMapOpensWithItsFragmentListingTheHotAreas() throws Exception {
        BackendStandIn.seed("/dHeatMapRecommend", "{\"errno\":0,\"data\":{\"title\":\"Hot areas\","
                + "\"items\":[{\"name\":\"Wangjing Mall\",\"desc\":\"1.2km\",\"lat\":39.99,\"lng\":116.47}]}}");
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HotMapApi.instance().openHotMap(caller);
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(HotMapActivity.class.getName(), started.getComponent().getClassName());

        HotMapActivity activity = Robolectric.buildActivity(HotMapActivity.class, started).setup().get();
        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.activity_hotmap_content);
        assertTrue(page instanceof HotMapFragment);
        RecyclerView list = page.getView().findViewById(R.id.hotmap_recommend_list);
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(1, BackendStandIn.requests("/dHeatMapRecommend").size());

        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View card = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Wangjing Mall", ((TextView) card.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("1.2km", ((TextView) card.findViewById(R.id.tv_distance_desc)).getText().toString());
        assertEquals(View.GONE, page.getView().findViewById(R.id.hotmap_empty).getVisibility());
    }

    @Test
    public void failedReadShowsTheEmptyTip() throws Exception {
        BackendStandIn.seed("/dHeatMapRecommend", "{\"errno\":1,\"errmsg\":\"busy\"}");
        HotMapActivity activity = Robolectric.buildActivity(HotMapActivity.class).setup().get();
        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.activity_hotmap_content);
        assertNotNull(page);
        View empty = page.getView().findViewById(R.id.hotmap_empty);
        await(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    @Test
    public void aRecreatedPageKeepsOneMapFragment() throws Exception {
        BackendStandIn.seed("/dHeatMapRecommend", "{\"errno\":1,\"errmsg\":\"busy\"}");
        HotMapActivity activity = Robolectric.buildActivity(HotMapActivity.class).setup().recreate().get();
        activity.getSupportFragmentManager().executePendingTransactions();
        long maps = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HotMapFragment).count();
        assertEquals(1, maps);
    }
}
