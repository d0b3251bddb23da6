package com.didi.sdk.business.core.sfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.business.api.ActivityStackHelper;
import com.didi.sdk.business.core.sfc.api.model.ConfirmInfo;
import com.didi.sdk.business.core.sfc.home.widget.SFCTravelConfirmDialog;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class SFCTravelConfirmDialogTest {

    private FragmentActivity activity;

    @Before
    public void setUp() {
        ActivityStackHelper.init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private static RecyclerView laidOut(View root, int id) {
        RecyclerView list = root.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 400);
        return list;
    }

    private Fragment shown() {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentByTag(SFCTravelConfirmDialog.class.getName());
    }

    @Test
    public void pickedCarAndSeatsAreConfirmed() {
        ConfirmInfo info = new Gson().fromJson("{\"seat_info\":{\"title\":\"How many seats?\",\"max_seat_count\":4},"
                + "\"car_list\":[{\"id\":\"c1\",\"name\":\"Sedan\"},{\"id\":\"c2\",\"name\":\"Van\"}]}", ConfirmInfo.class);
        AtomicReference<String> confirmed = new AtomicReference<>();
        SFCTravelConfirmDialog.Companion.show(info, null, 2, 1, (car, seat, display) -> confirmed.set(display));

        Fragment dialog = shown();
        assertNotNull(dialog);
        View root = dialog.getView();
        assertEquals("How many seats?", ((TextView) root.findViewById(R.id.seat_title_view)).getText().toString());
        RecyclerView cars = laidOut(root, R.id.car_recycler_view);
        RecyclerView seats = laidOut(root, R.id.seat_recycler_view);
        assertEquals(4, seats.getAdapter().getItemCount());
        // The first seat is taken already; the driver's two seats are picked.
        assertFalse(seats.findViewHolderForAdapterPosition(0).itemView.isEnabled());
        assertTrue(seats.findViewHolderForAdapterPosition(1).itemView.isSelected());

        cars.findViewHolderForAdapterPosition(1).itemView.performClick();
        seats.findViewHolderForAdapterPosition(2).itemView.performClick();
        root.findViewById(R.id.confirm_button).performClick();

        assertEquals("Van\u00b73 seats", confirmed.get());
        assertNull(shown());
    }
}
