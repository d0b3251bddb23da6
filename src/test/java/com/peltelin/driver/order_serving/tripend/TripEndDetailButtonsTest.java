package com.peltelin.driver.order_serving.tripend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.didi.sdk.business.api.AccountStore;
import com.didi.sdk.tools.utils.CacheUtil;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.tripend.presenter.TripEndDetailPresenter;
import com.peltelin.driver.order_serving.tripend.view.TripEndActivity;
import com.peltelin.driver.order_serving.tripend.widget.BottomButtonsView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backend.BackendStandIn;

/**
 * The trip end page of an online driver shows "continue taking orders" / "stop" with the
 * count-down; finishing, or the count-down running out, closes the page (after the reminder to
 * check for belongings). A canceled order shows the cancel view.
 */
@RunWith(RobolectricTestRunner.class)
public class TripEndDetailButtonsTest {

    private String finalDetailPath;
    private ActivityController<TripEndActivity> page;

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        BackendStandIn.start();
        String base = new java.net.URL(AccountStore.getInstance().getBaseUrl()).getPath();
        base = base.endsWith("/") ? base : base + "/";
        finalDetailPath = base + "dGetOrderFinalDetail/index";
        CacheUtil.getInstance().remove(TripEndDetailPresenter.COUNTDOWN_PAUSE_KEY);
        setOnline(true);
    }

    @After
    public void tearDown() throws Exception {
        if (page != null) {
            page.destroy();
        }
        setOnline(false);
    }

    /** The car status manager is package-private: the driver's local online state is set through it. */
    private static void setOnline(boolean online) throws Exception {
        Class<?> manager = Class.forName("com.didi.sdk.business.core.carstatus.CarStatusManager");
        java.lang.reflect.Method getInstance = manager.getDeclaredMethod("getInstance");
        getInstance.setAccessible(true);
        java.lang.reflect.Field field = manager.getDeclaredField("online");
        field.setAccessible(true);
        field.setBoolean(getInstance.invoke(null), online);
    }

    private void seed(String orderId, int status, int seconds, String extra) {
        BackendStandIn.seed(finalDetailPath,
                "{\"errno\":0,\"data\":{\"order_id\":\"" + orderId + "\",\"order_status\":" + status + extra
                        + ",\"total_fee\":\"20.00\",\"currency_symbol\":\"¥\",\"pay_status\":1,"
                        + "\"countdown_title\":\"%d秒后继续接单\",\"countdown_seconds\":" + seconds + ","
                        + "\"order_list\":[{\"order_id\":\"" + orderId + "\",\"status\":" + status + "}]}}");
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private TripEndActivity open(String orderId, int scene) throws InterruptedException {
        page = Robolectric.buildActivity(TripEndActivity.class, new Intent()
                .putExtra(TripEndActivity.PARAMS_OID, orderId)
                .putExtra(TripEndActivity.PARAMS_SCENE, scene)).setup();
        TripEndActivity activity = page.get();
        await(() -> activity.getDetailPresenter() != null);
        return activity;
    }

    @Test
    public void onlineDriverContinuesTakingOrders() throws Exception {
        seed("o-7", 5, 30, "");
        TripEndActivity activity = open("o-7", Scene.SCENE_END);
        BottomButtonsView buttons = activity.findViewById(R.id.bottom_btns);
        assertEquals(View.VISIBLE, buttons.getVisibility());
        assertEquals("继续接单", buttons.getRightButton().getText().toString());
        assertEquals("收车", buttons.getLeftButton().getText().toString());

        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        TextView countDown = buttons.getTimeView();
        assertEquals(View.VISIBLE, countDown.getVisibility());
        assertTrue(countDown.getText().toString(), countDown.getText().toString().endsWith("秒后继续接单"));
        assertTrue(countDown.getText().toString(), countDown.getText().toString().startsWith("2")
                || countDown.getText().toString().startsWith("27"));

        buttons.getRightButton().performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void countDownRunningOutContinuesTheOrderAfterTheReminder() throws Exception {
        seed("o-8", 5, 3, ",\"dest_remind\":\"请检查乘客遗留物品\"");
        TripEndActivity activity = open("o-8", Scene.SCENE_END);
        BottomButtonsView buttons = activity.findViewById(R.id.bottom_btns);
        ShadowLooper.idleMainLooper();
        assertTrue(buttons.getTimeView().getText().toString().startsWith("3")
                || buttons.getTimeView().getText().toString().startsWith("2"));
        assertTrue(!activity.isFinishing());

        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(View.GONE, buttons.getTimeView().getVisibility());
        // the reminder waits for the driver, as after tapping continue
        DialogFragment reminder = (DialogFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DialogFragment && f.isAdded()).findFirst().orElse(null);
        assertTrue(reminder != null && !activity.isFinishing());
        assertTrue(find(reminder.getView(), "知道了").performClick());
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void canceledOrderShowsTheCancelView() throws Exception {
        seed("o-9", 7, 30, "");
        TripEndActivity activity = open("o-9", Scene.SCENE_CANCELED);
        TextView title = activity.findViewById(R.id.trip_end_cancel_title);
        assertEquals("行程已取消", title.getText().toString());
        TextView fee = activity.findViewById(R.id.trip_end_cancel_fee);
        assertEquals("取消费 ¥20.00", fee.getText().toString());
        BottomButtonsView buttons = activity.findViewById(R.id.trip_end_cancel_btns);
        assertEquals("继续接单", buttons.getRightButton().getText().toString());
        assertTrue(activity.findViewById(R.id.bottom_btns) == null);
    }
}
