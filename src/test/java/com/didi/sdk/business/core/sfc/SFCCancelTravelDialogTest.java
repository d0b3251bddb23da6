package com.didi.sdk.business.core.sfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.business.api.ActivityStackHelper;
import com.didi.sdk.business.core.sfc.chooseorder.viewmodel.SFCChooseOrderViewModel;
import com.didi.sdk.business.core.sfc.chooseorder.widget.SFCCancelTravelDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import backend.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class SFCCancelTravelDialogTest {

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
    public void moreMenuOfTheChoosePageCancelsTheTravel() throws Exception {
        BackendStandIn.seed("/dGetSfcChooseOrderPage", "{\"errno\":0,\"data\":{\"travel_id\":\"t1\",\"list\":[],"
                + "\"more_menu\":[{\"title\":\"Change trip\",\"action_type\":\"modify\"},"
                + "{\"title\":\"Cancel trip\",\"action_type\":\"cancel\"}]}}");
        BackendStandIn.seed("/dCancelTravel", "{\"errno\":0}");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SFCChooseOrderViewModel vm = new SFCChooseOrderViewModel();
        vm.loadPage("t1");
        await(() -> Boolean.FALSE.equals(vm.getLoading().getValue()));

        List<String> actions = new ArrayList<>();
        AtomicReference<Boolean> cancelled = new AtomicReference<>();
        SFCCancelTravelDialog.Companion.show(vm.getPageData().getValue().getMoreMenu(), actionType -> {
            actions.add(actionType);
            if ("cancel".equals(actionType)) {
                vm.cancelTravel("t1", ok -> { cancelled.set(ok); return kotlin.Unit.INSTANCE; });
            }
        });
        shadowOf(Looper.getMainLooper()).idle();

        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag(SFCCancelTravelDialog.class.getName());
        assertNotNull(dialog);
        assertEquals("More", ((TextView) dialog.getView().findViewById(R.id.title_view)).getText().toString());
        RecyclerView grid = dialog.getView().findViewById(R.id.recycler_view);
        assertEquals(2, grid.getAdapter().getItemCount());
        grid.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(800, android.view.View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 1080, 400);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(java.util.Collections.singletonList("cancel"), actions);
        assertFalse(dialog.isAdded());
        await(() -> cancelled.get() != null);
        assertEquals(Boolean.TRUE, cancelled.get());
    }

    @Test
    public void aRotatedScreenShowsTheDialogAgain() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        SFCCancelTravelDialog.Companion.show(null, actionType -> { });
        shadowOf(Looper.getMainLooper()).idle();
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(controller.get().getSupportFragmentManager()
                .findFragmentByTag(SFCCancelTravelDialog.class.getName()));
    }
}
