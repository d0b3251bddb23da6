package com.didi.sdk.business.core.statedetection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import android.app.Activity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.business.core.statedetection.data.CommonDataBean;
import com.didi.sdk.business.core.statedetection.data.StateDetectBean;
import com.didi.sdk.business.core.statedetection.data.StatusResult;
import com.didi.sdk.business.core.statedetection.viewbinder.strongblock.location.LocationBlockViewBinder;
import com.didi.sdk.business.core.statedetection.viewmodel.StateDetectViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import backend.BackendStandIn;
import me.drakeet.multitype.MultiTypeAdapter;

@RunWith(RobolectricTestRunner.class)
public class StateDetectViewModelTest {

    private static final String PUSH = "{\"status\":1,\"title\":\"Not ready for orders\",\"code\":3,"
            + "\"features\":\"[{\\\"key\\\":\\\"car\\\",\\\"value\\\":\\\"ok\\\"}]\","
            + "\"weak_infos\":\"[{\\\"type\\\":2,\\\"title\\\":\\\"Turn on sound\\\"}]\",\"driver_id\":\"d1\"}";

    @Before
    public void setUp() {
        BackendStandIn.start();
        BackendStandIn.reset();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void pushResultAndCommonBlocksComeTogether() throws Exception {
        BackendStandIn.seed("/dGetCyborgOrderList/index", "{\"errno\":0,\"data\":{\"title\":\"Orders near you\","
                + "\"orders\":[{\"oid\":\"o1\",\"from_name\":\"Station\",\"to_name\":\"Airport\",\"price\":\"35\"}]}}");
        BackendStandIn.seed("/dHeatMapRecommend", "{\"errno\":0,\"data\":{\"title\":\"Hot areas\","
                + "\"items\":[{\"name\":\"Mall\",\"lat\":1.5,\"lng\":2.5}]}}");
        StateDetectViewModel vm = new StateDetectViewModel();

        vm.handlePush(PUSH);
        StateDetectBean result = vm.getStateDetectData().getValue();
        assertEquals("Not ready for orders", result.getTitle());
        assertEquals("car", result.getFeatures().get(0).getKey());
        assertEquals("Turn on sound", result.getWeakInfos().get(0).getTitle());

        vm.requestCyborgOrderAndHotMapRecommend(true);
        await(() -> vm.getStateDetectCommonData().getValue() != null);

        CommonDataBean common = vm.getStateDetectCommonData().getValue();
        assertEquals("o1", common.getCyborgOrder().getOrders().get(0).getOid());
        assertEquals("Mall", common.getHotMapRecommend().getRecommendItems().get(0).getName());
        assertEquals(2, common.items().size());
        assertEquals(StatusResult.Success.INSTANCE, vm.getStateDetectStatus().getValue());
    }

    @Test
    public void refusedDetectionRequestIsAnError() throws Exception {
        BackendStandIn.seed("/dCheckDriverStatus", "{\"errno\":1001,\"errmsg\":\"busy\"}");
        StateDetectViewModel vm = new StateDetectViewModel();

        vm.startDetect();
        await(() -> vm.getStateDetectStatus().getValue() != null);

        assertEquals(StatusResult.Error.INSTANCE, vm.getStateDetectStatus().getValue());
    }

    @Test
    public void aFailedOrderRequestStillShowsTheHotMap() throws Exception {
        BackendStandIn.seed("/dGetCyborgOrderList/index", 500, "down");
        BackendStandIn.seed("/dHeatMapRecommend", "{\"errno\":0,\"data\":{\"title\":\"Hot areas\","
                + "\"items\":[{\"name\":\"Mall\",\"lat\":1.5,\"lng\":2.5}]}}");
        StateDetectViewModel vm = new StateDetectViewModel();

        vm.requestCyborgOrderAndHotMapRecommend(true);
        await(() -> vm.getStateDetectCommonData().getValue() != null);

        CommonDataBean common = vm.getStateDetectCommonData().getValue();
        assertNull(common.getCyborgOrder());
        assertNotNull(common.getHotMapRecommend());
        assertEquals("Mall", common.getHotMapRecommend().getRecommendItems().get(0).getName());
    }

    @Test
    public void failedCommonRequestsStillPublishEmptyBlocks() throws Exception {
        StateDetectViewModel vm = new StateDetectViewModel();

        vm.requestCyborgOrderAndHotMapRecommend(true);
        await(() -> vm.getStateDetectCommonData().getValue() != null);

        assertNull(vm.getStateDetectCommonData().getValue().getCyborgOrder());
        assertEquals(0, vm.getStateDetectCommonData().getValue().items().size());
        assertNull(vm.getStateDetectStatus().getValue());
    }

    @Test
    public void locationBlockShowsTitleContentAndButton() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list, new FrameLayout.LayoutParams(1080, 1920));
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        adapter.register(StateDetectBean.StrongInfo.class, new LocationBlockViewBinder());
        adapter.setItems(Collections.singletonList(new StateDetectBean.StrongInfo(7, 3, "Location is off",
                "Turn on location to get orders", new StateDetectBean.Button("Open settings", null))));
        list.setAdapter(adapter);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        View row = list.getChildAt(0);
        assertNotNull(row);
        assertEquals("Location is off", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("Turn on location to get orders", ((TextView) row.findViewById(R.id.content)).getText().toString());
        TextView button = row.findViewById(R.id.button);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals("Open settings", button.getText().toString());
    }
}
