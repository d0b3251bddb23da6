package com.kf.universal.pay.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.fennevex.pay.pay.FinPayTask;
import com.fennevex.pay.pay.model.pay.FinPaySDKPayParams;
import com.fennevex.pay.pay.view.FinPayView;
import com.kf.universal.open.UniversalPayAPI;
import com.kf.universal.open.callback.PayCallback;
import com.kf.universal.open.param.UniversalPayParams;
import com.kf.universal.pay.biz.ui.UniversalPayActivity;
import com.kf.universal.pay.onecar.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import backend.BackendStandIn;

/** The pay page opened for an order: the bill from the backend, paying through a channel, the result. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UniversalPayPageTest {

    private static final String PATH = "/gulfstream/pay/v1/client/";
    private static final String PAY_INFO = "{\"errno\":0,\"data\":{\"title\":\"Trip 88 fare\",\"pay_fee_text\":\"25.00\","
            + "\"fee_items\":[{\"name\":\"Distance\",\"value\":\"20.00\"},{\"name\":\"Time\",\"value\":\"5.00\"}],"
            + "\"pay_channels\":[{\"channel_id\":128,\"name\":\"Alipay\",\"status\":1},"
            + "{\"channel_id\":127,\"name\":\"WeChat Pay\",\"status\":2}]}}";

    private final AtomicInteger successes = new AtomicInteger();
    private final AtomicInteger cancels = new AtomicInteger();
    private UniversalPayActivity page;

    @Before
    public void setUp() {
        BackendStandIn.reset();
        BackendStandIn.start();
        PayTask.reset();
        successes.set(0);
        cancels.set(0);
    }

    private void openPayPage() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UniversalPayParams params = new UniversalPayParams();
        params.outTradeId = "trade-88";
        params.outToken = "ticket-1";
        UniversalPayAPI.startPayActivity(host, params, new PayCallback() {
            @Override
            public void onSuccess() {
                successes.incrementAndGet();
            }

            @Override
            public void onCancel() {
                cancels.incrementAndGet();
            }
        });
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(UniversalPayActivity.class.getName(), started.getComponent().getClassName());
        page = Robolectric.buildActivity(UniversalPayActivity.class, started).setup().get();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            TimeUnit.MILLISECONDS.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private TextView result() {
        return page.findViewById(R.id.universal_pay_result);
    }

    @Test
    public void billIsShownAndAlipayLeftUnpaid() throws Exception {
        BackendStandIn.seed(PATH + "getPayInfo", PAY_INFO);
        BackendStandIn.seed(PATH + "prePay", "{\"errno\":0,\"data\":{\"channel_id\":128,\"alipay\":{\"pay_string\":\"biz=trade-88\"}}}");
        openPayPage();
        TextView title = page.findViewById(R.id.universal_pay_title);
        await(() -> "Trip 88 fare".contentEquals(title.getText()));
        assertEquals("25.00", ((TextView) page.findViewById(R.id.universal_pay_total_fee)).getText().toString());
        assertEquals(2, ((LinearLayout) page.findViewById(R.id.universal_pay_fee_list)).getChildCount());
        assertTrue(BackendStandIn.requests(PATH + "getPayInfo").get(0).body.contains("out_trade_id=trade-88"));

        page.findViewById(R.id.universal_pay_btn).performClick();
        await(() -> result().getVisibility() == View.VISIBLE);

        assertTrue(result().getText().toString().startsWith(page.getString(R.string.universal_pay_unpaid)));
        assertEquals("biz=trade-88", PayTask.orders().get(0));
        assertTrue(BackendStandIn.requests(PATH + "prePay").get(0).body.contains("pay_channels=128"));
        assertTrue(BackendStandIn.requests(PATH + "getPayStatus").isEmpty());
        assertEquals(0, successes.get());
    }

    @Test
    public void paidOnlyWhenTheCashierAndTheServerSaySo() throws Exception {
        BackendStandIn.seed(PATH + "getPayInfo", PAY_INFO);
        BackendStandIn.seed(PATH + "prePay", "{\"errno\":0,\"data\":{\"channel_id\":128,\"alipay\":{\"pay_string\":\"biz=trade-88\"}}}");
        BackendStandIn.seed(PATH + "getPayStatus", "{\"errno\":0,\"data\":{\"payStatus\":1}}");
        PayTask.answerNext("9000", "paid");
        openPayPage();
        await(() -> page.findViewById(R.id.universal_pay_btn).isEnabled());

        page.findViewById(R.id.universal_pay_btn).performClick();
        await(() -> result().getVisibility() == View.VISIBLE);

        assertEquals(page.getString(R.string.universal_pay_paid), result().getText().toString());
        assertEquals(1, successes.get());
    }

    @Test
    public void statusStillPayingIsPolledThenShownUnpaid() throws Exception {
        BackendStandIn.seed(PATH + "getPayInfo", PAY_INFO);
        BackendStandIn.seed(PATH + "prePay", "{\"errno\":0,\"data\":{\"channel_id\":128,\"alipay\":{\"pay_string\":\"biz=trade-88\"}}}");
        BackendStandIn.seed(PATH + "getPayStatus", "{\"errno\":0,\"data\":{\"payStatus\":0}}");
        PayTask.answerNext("9000", "paid");
        openPayPage();
        await(() -> page.findViewById(R.id.universal_pay_btn).isEnabled());

        page.findViewById(R.id.universal_pay_btn).performClick();
        await(() -> result().getVisibility() == View.VISIBLE);

        assertTrue(result().getText().toString().startsWith(page.getString(R.string.universal_pay_unpaid)));
        assertEquals(3, BackendStandIn.requests(PATH + "getPayStatus").size());
        assertEquals(0, successes.get());
    }

    @Test
    public void weChatWithoutTheAppIsUnpaidAndBackCancels() throws Exception {
        BackendStandIn.seed(PATH + "getPayInfo", PAY_INFO);
        BackendStandIn.seed(PATH + "prePay", "{\"errno\":0,\"data\":{\"channel_id\":127,\"wxpay\":{\"appid\":\"wx1\",\"prepayid\":\"p1\"}}}");
        openPayPage();
        RecyclerView channels = page.findViewById(R.id.universal_pay_third_channels);
        await(() -> channels.getChildCount() == 2);
        channels.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(channels.getChildAt(1).isSelected());
        assertFalse(channels.getChildAt(0).isSelected());

        page.findViewById(R.id.universal_pay_btn).performClick();
        await(() -> result().getVisibility() == View.VISIBLE);

        assertTrue(result().getText().toString().startsWith(page.getString(R.string.universal_pay_unpaid)));
        assertTrue(BackendStandIn.requests(PATH + "prePay").get(0).body.contains("pay_channels=127"));
        page.onBackPressed();
        assertEquals(1, cancels.get());
        assertEquals(0, successes.get());
    }

    @Test
    public void finPayRowShowsItsPayInfoAndPaysThroughTheCashier() throws Exception {
        BackendStandIn.seed(PATH + "getPayInfo", "{\"errno\":0,\"data\":{\"title\":\"Trip 89 fare\",\"should_pay_fee\":2500,"
                + "\"pay_fee_text\":\"25.00\",\"pay_channels\":[{\"channel_id\":126,\"name\":\"Balance\",\"status\":1},"
                + "{\"channel_id\":182,\"name\":\"FinPay\",\"status\":2,\"merchant_id\":\"m-7\",\"cashier_app_id\":\"\"}]}}");
        BackendStandIn.seed(PATH + "prePay", "{\"errno\":0,\"data\":{\"channel_id\":182,\"ddpay\":{\"merchant_id\":\"m-7\","
                + "\"prepayid\":\"pre-9\"}}}");
        FinPayTask.getInstance().answerNext(FinPayTask.RESULT_CANCEL);
        openPayPage();
        RecyclerView third = page.findViewById(R.id.universal_pay_third_channels);
        await(() -> third.getChildCount() == 1);
        LinearLayout platform = page.findViewById(R.id.universal_pay_channels);
        assertEquals(1, platform.getChildCount());
        assertTrue(platform.getChildAt(0).isSelected());
        FinPayView finPay = third.getChildAt(0).findViewById(R.id.fin_pay_layout);
        assertEquals("FinPay", finPay.getTitle().toString());

        finPay.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        FinPayView selected = third.getChildAt(0).findViewById(R.id.fin_pay_layout);
        assertTrue(selected.isChecked());
        assertFalse(platform.getChildAt(0).isSelected());
        assertTrue(selected.getSelectedDetail().contains("\"product_line\":\"430\""));

        page.findViewById(R.id.universal_pay_btn).performClick();
        await(() -> result().getVisibility() == View.VISIBLE);
        assertTrue(result().getText().toString().startsWith(page.getString(R.string.universal_pay_unpaid)));
        assertTrue(BackendStandIn.requests(PATH + "prePay").get(0).body.contains("pay_channels=182"));
        java.util.List<FinPaySDKPayParams> payments = FinPayTask.getInstance().payments();
        assertEquals("pre-9", payments.get(payments.size() - 1).prepay_id);
        assertEquals(0, successes.get());
    }

    @Test
    public void serverErrorIsShown() throws Exception {
        BackendStandIn.seed(PATH + "getPayInfo", "{\"errno\":1001,\"errmsg\":\"order closed\"}");
        openPayPage();
        await(() -> result().getVisibility() == View.VISIBLE);
        assertEquals("order closed", result().getText().toString());
        assertNotNull(page.findViewById(R.id.universal_pay_btn));
        assertFalse(BackendStandIn.requests(PATH + "getPayInfo").isEmpty());
    }

    @Test
    public void finPayWithoutItsPayModelInThePrepayAnswerEndsUnpaid() throws Exception {
        BackendStandIn.seed(PATH + "getPayInfo", "{\"errno\":0,\"data\":{\"title\":\"Trip 89 fare\",\"should_pay_fee\":2500,"
                + "\"pay_fee_text\":\"25.00\",\"pay_channels\":[{\"channel_id\":126,\"name\":\"Balance\",\"status\":1},"
                + "{\"channel_id\":182,\"name\":\"FinPay\",\"status\":2,\"merchant_id\":\"m-7\",\"cashier_app_id\":\"\"}]}}");
        BackendStandIn.seed(PATH + "prePay", "{\"errno\":0,\"data\":{\"channel_id\":182}}");
        openPayPage();
        RecyclerView third = page.findViewById(R.id.universal_pay_third_channels);
        await(() -> third.getChildCount() == 1);
        third.getChildAt(0).findViewById(R.id.fin_pay_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        int paymentsBefore = FinPayTask.getInstance().payments().size();

        page.findViewById(R.id.universal_pay_btn).performClick();
        await(() -> result().getVisibility() == View.VISIBLE);
        assertTrue(result().getText().toString().startsWith(page.getString(R.string.universal_pay_unpaid)));
        assertEquals(paymentsBefore, FinPayTask.getInstance().payments().size());
        assertEquals(0, successes.get());
    }
}
