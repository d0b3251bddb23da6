package com.didi.sdk.business.statedetect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.business.api.ConfigManager;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import backend.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class StateDetectActivityTest {

    private static final String PATH = "/dCheckDriverStatus";

    private ActivityController<StateDetectActivity> controller;

    @Before
    public void setUp() {
        BackendStandIn.start();
        BackendStandIn.reset();
        // the app asked for its config when it started: let that answer land before the test's own
        ConfigManager.getInstance().setConfig(new ConfigManager.Config());
        for (int i = 0; i < 40 && ConfigManager.getInstance().getConfig().getServerTime() == 0; i++) {
            sleep();
        }
        useConfig("{}");
    }

    private static void sleep() {
        try {
            Thread.sleep(25);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The app config, also as the backend answers the app's own config request. */
    private static void useConfig(String data) {
        BackendStandIn.seed("/dGetConfig/index", "{\"errno\":0,\"data\":" + data + "}");
        ConfigManager.getInstance().setConfig(new Gson().fromJson(data, ConfigManager.Config.class));
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
            controller = null;
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private StateDetectActivity open() throws InterruptedException {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        StateDetectActivity.start(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(StateDetectActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(StateDetectActivity.class, intent).setup();
        StateDetectActivity page = controller.get();
        View result = page.findViewById(R.id.detect_result_layout);
        await(() -> result.getVisibility() == View.VISIBLE);
        return page;
    }

    private static String rowText(RecyclerView list, int row, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheDetectedItemsAndTheWarningFromTheBackend() throws Exception {
        BackendStandIn.seed(PATH, "{\"errno\":0,\"data\":{\"status\":1,\"summary\":\"Location is off\",\"items\":["
                + "{\"name\":\"Location\",\"key\":\"loc\",\"status\":1,\"details\":[{\"content\":\"Turn on GPS\"}],"
                + "\"action_info\":{\"text\":\"Open settings\",\"action_url\":\"https://page.example/settings\"}},"
                + "{\"name\":\"Network\",\"key\":\"net\",\"status\":0}]}}");
        useConfig("{\"texts\":{\"check_driver_status_bottom\":\"Still stuck? Call us.\"}}");

        StateDetectActivity page = open();

        assertEquals(1, BackendStandIn.requests(PATH).size());
        assertEquals("Location is off",
                ((TextView) page.findViewById(R.id.detect_result_text)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.detect_ing_header_layout).getVisibility());
        assertEquals("Still stuck? Call us.",
                ((TextView) page.findViewById(R.id.detect_bottom_text)).getText().toString());
        RecyclerView list = page.findViewById(R.id.detect_recyler);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Location", rowText(list, 0, R.id.detect_item_name));
        assertEquals(page.getString(R.string.state_detect_item_error), rowText(list, 0, R.id.detect_item_status));
        assertEquals("Turn on GPS", rowText(list, 0, R.id.detect_item_details));
        assertEquals(page.getString(R.string.state_detect_item_normal), rowText(list, 1, R.id.detect_item_status));

        // the item's action opens its page and the detection runs again on return
        list.getChildAt(0).findViewById(R.id.detect_item_action).performClick();
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertTrue(opened.toUri(0), opened.toUri(0).contains("page.example/settings"));
        controller.pause().resume();
        await(() -> BackendStandIn.requests(PATH).size() == 2);
        assertEquals(2, BackendStandIn.requests(PATH).size());
    }

    @Test
    public void normalResultUnlocksBackAndCustomerServiceCalls() throws Exception {
        BackendStandIn.seed(PATH, "{\"errno\":0,\"data\":{\"status\":0,\"summary\":\"All good\","
                + "\"items\":[{\"name\":\"Account\",\"status\":0}]}}");
        useConfig("{\"customer_phone\":\"4000000000\"}");

        StateDetectActivity page = open();

        assertEquals("All good", ((TextView) page.findViewById(R.id.detect_result_text)).getText().toString());
        assertNotNull(page.getTitleBar().getRightView());
        page.getTitleBar().getRightView().performClick();
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void refusedDetectionWarnsWithTheErrorAndKeepsTheLastItems() throws Exception {
        BackendStandIn.seed(PATH, "{\"errno\":0,\"data\":{\"status\":0,\"summary\":\"All good\","
                + "\"items\":[{\"name\":\"Account\",\"status\":0}]}}");
        open();
        tearDown();
        BackendStandIn.seed(PATH, "{\"errno\":1001,\"errmsg\":\"Service busy\"}");

        StateDetectActivity page = open();

        assertEquals("Service busy", ((TextView) page.findViewById(R.id.detect_result_text)).getText().toString());
        RecyclerView list = page.findViewById(R.id.detect_recyler);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Account", rowText(list, 0, R.id.detect_item_name));
        assertFalse(page.isFinishing());
    }
}
