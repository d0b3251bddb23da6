package com.sdk.address.commute.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.sdk.address.R;
import com.sdk.address.commute.ICommuteItemContract;
import com.sdk.poibase.AddressParam;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendStandIn;

/** The trip-reminder section of the commute page: reads the saved times and saves a newly picked one. */
@RunWith(RobolectricTestRunner.class)
public class TripRemindContainerTest {

    public static class Host extends FragmentActivity implements ICommuteItemContract.ICommuteActivity {
        final List<String> events = new ArrayList<>();

        @Override public void notifyHostActivityResult(BaseCommuteContainer container, boolean success) { events.add("result " + success); }
        @Override public void showLoadingView(boolean cancelable) { events.add("loading"); }
        @Override public void hideLoadingView() { events.add("loaded"); }
    }

    private ActivityController<Host> controller;
    private Host host;
    private LinearLayout list;
    private TripRemindContainer container;

    @Before
    public void setUp() {
        BackendStandIn.start();
        BackendStandIn.reset();
        controller = Robolectric.buildActivity(Host.class).setup();
        host = controller.get();
        list = new LinearLayout(host);
        host.setContentView(list);
        container = new TripRemindContainer(host);
        container.onCreateView(LayoutInflater.from(host), list, new AddressParam());
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String workTime() {
        return ((TextView) list.findViewById(R.id.trip_remind_work_time_view)
                .findViewById(R.id.quick_item_content_view)).getText().toString();
    }

    private static TimePicker picker(View view) {
        if (view instanceof TimePicker) return (TimePicker) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TimePicker found = picker(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void showsSavedTimesAndSavesPickedWorkTime() throws Exception {
        BackendStandIn.seed("/commuteinfo", "{\"errno\":0,\"data\":{\"towork_time\":\"09:00\",\"tohome_time\":\"19:00\",\"commute_push_switch\":1}}");
        assertTrue(container.onLoadData());
        waitFor(() -> host.events.contains("result true"));
        assertEquals("09:00", workTime());
        assertTrue(list.findViewById(R.id.commuting_msg_remind_view).findViewById(R.id.quick_item_switch_view).isSelected());

        BackendStandIn.seed("/updatecommuteinfo", "{\"errno\":0}");
        list.findViewById(R.id.trip_remind_work_time_view).findViewById(R.id.quick_item_content_hot_area).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag("tag_select_commute_time");
        assertNotNull(dialog);
        AlertDialog alert = (AlertDialog) dialog.getDialog();
        TimePicker timePicker = picker(alert.getWindow().getDecorView());
        assertEquals(9, timePicker.getHour());
        timePicker.setHour(8);
        timePicker.setMinute(30);
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> host.events.contains("loaded"));

        assertEquals("08:30", workTime());
        String sent = URLDecoder.decode(BackendStandIn.requests("/updatecommuteinfo").get(0).body, "UTF-8");
        assertTrue(sent, sent.contains("towork_time=08:30"));
    }

    @Test
    public void timeDialogRecreatedOnRotationIsClosed() {
        list.findViewById(R.id.trip_remind_work_time_view).findViewById(R.id.quick_item_content_hot_area).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("tag_select_commute_time"));
    }
}
