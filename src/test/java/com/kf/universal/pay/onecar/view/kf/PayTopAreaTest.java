package com.kf.universal.pay.onecar.view.kf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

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
import java.util.function.BooleanSupplier;

import backend.BackendStandIn;

/** The pay page's top area: the bill's deduction rows and goods card, and what choosing them asks the backend. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PayTopAreaTest {

    private static final String PATH = "/gulfstream/pay/v1/client/";
    private static final String PAY_INFO = "{\"errno\":0,\"data\":{\"title\":\"Trip 90 fare\",\"pay_fee_text\":\"25.00\","
            + "\"fee_items\":[{\"name\":\"Distance\",\"value\":\"30.00\"},"
            + "{\"name\":\"Package\",\"value\":\"-3.00\",\"deduction_channel\":177,\"checkable\":1,\"select_status\":0},"
            + "{\"name\":\"Times card\",\"value\":\"-2.00\",\"deduction_channel\":119,\"deduction_id\":\"tc-1\",\"checkable\":1,\"select_status\":1},"
            + "{\"name\":\"Coupons\",\"value\":\"2 available\",\"deduction_channel\":2008,\"url\":\"https://coupon.example/list?oid=90\"},"
            + "{\"name\":\"Balance\",\"value\":\"-0.00\",\"deduction_channel\":110,\"checkable\":1,\"select_status\":0}],"
            + "\"goods\":{\"goods_id\":\"g-1\",\"goods_name\":\"Saver card {9.9}\",\"goods_desc\":\"Save 3 a trip\",\"selected\":0},"
            + "\"pay_channels\":[{\"channel_id\":128,\"name\":\"Alipay\",\"status\":1}]}}";
    private static final String CHANGED = "{\"errno\":0,\"data\":{\"title\":\"Trip 90 fare\",\"pay_fee_text\":\"22.00\","
            + "\"fee_items\":[{\"name\":\"Distance\",\"value\":\"30.00\"}],\"pay_channels\":[{\"channel_id\":128,\"name\":\"Alipay\",\"status\":1}]}}";

    private UniversalPayActivity page;

    @Before
    public void setUp() {
        BackendStandIn.reset();
        BackendStandIn.start();
        BackendStandIn.seed(PATH + "getPayInfo", PAY_INFO);
        BackendStandIn.seed(PATH + "changePayInfo", CHANGED);
    }

    private void openPayPage() throws InterruptedException {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UniversalPayParams params = new UniversalPayParams();
        params.outTradeId = "trade-90";
        params.outToken = "ticket-1";
        UniversalPayAPI.startPayActivity(host, params, new PayCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onCancel() {
            }
        });
        Intent started = shadowOf(host).getNextStartedActivity();
        page = Robolectric.buildActivity(UniversalPayActivity.class, started).setup().get();
        KfPaymentCouponView topArea = page.findViewById(R.id.universal_pay_top_area);
        await(() -> topArea.getChildCount() == 4);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            TimeUnit.MILLISECONDS.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private View topRow(int position) {
        KfPaymentCouponView topArea = page.findViewById(R.id.universal_pay_top_area);
        return topArea.getChildAt(position);
    }

    private TextView totalFee() {
        return page.findViewById(R.id.universal_pay_total_fee);
    }

    @Test
    public void deductionsShowAndCheckingOneAsksTheBillAgain() throws Exception {
        openPayPage();
        assertEquals(1, ((LinearLayout) page.findViewById(R.id.universal_pay_fee_list)).getChildCount());
        assertEquals("Package", ((TextView) topRow(0).findViewById(R.id.item_coupon_title)).getText().toString());
        assertTrue(topRow(1).findViewById(R.id.item_coupon_select).isSelected());
        assertEquals(View.VISIBLE, topRow(2).findViewById(R.id.item_coupon_arrow).getVisibility());
        TextView goodsTitle = topRow(3).findViewById(R.id.goods_title);
        assertNotNull(goodsTitle);
        assertEquals("Saver card 9.9", goodsTitle.getText().toString());

        topRow(0).performClick();
        await(() -> "22.00".contentEquals(totalFee().getText()));

        String body = BackendStandIn.requests(PATH + "changePayInfo").get(0).body;
        assertTrue(body, body.contains("change_type=177"));
        assertTrue(body, body.contains("pay_channels=177"));
        assertTrue(body, body.contains("times_card_id=tc-1"));
        assertEquals(View.GONE, page.findViewById(R.id.universal_pay_top_area).getVisibility());
    }

    @Test
    public void couponPageChoiceIsSentWithTheNextBill() throws Exception {
        openPayPage();
        topRow(2).performClick();
        Intent coupons = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals("https://coupon.example/list?oid=90", coupons.getDataString());

        shadowOf(page).receiveResult(coupons, Activity.RESULT_OK, new Intent().putExtra("para_coupons_select", "c-9"));
        await(() -> "22.00".contentEquals(totalFee().getText()));

        String body = BackendStandIn.requests(PATH + "changePayInfo").get(0).body;
        assertTrue(body, body.contains("coupon_id=c-9"));
        assertTrue(body, body.contains("change_type=2008"));
    }

    @Test
    public void choosingTheGoodsCardAsksTheBillWithTheGoods() throws Exception {
        openPayPage();
        View card = (View) topRow(3).findViewById(R.id.goods_title).getParent().getParent().getParent();
        card.performClick();
        await(() -> "22.00".contentEquals(totalFee().getText()));

        String body = BackendStandIn.requests(PATH + "changePayInfo").get(0).body;
        assertTrue(body, body.contains("goods_id=g-1"));
        assertTrue(body, body.contains("cart_action=1"));
    }

    @Test
    public void wholeNumbersAreSentWithoutADecimalPart() throws Exception {
        openPayPage();
        topRow(0).performClick();
        await(() -> "22.00".contentEquals(totalFee().getText()));

        String body = "&" + BackendStandIn.requests(PATH + "changePayInfo").get(0).body + "&";
        assertTrue(body, body.contains("&change_type=177&") && body.contains("&user_select=0&"));
    }
}
