package com.kf.universal.base.hybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.didi.onehybrid.FusionEngine;
import com.didi.onehybrid.container.FusionWebView;
import com.didi.onehybrid.container.HybridableContainer;
import com.didi.onehybrid.jsbridge.WebViewJavascriptBridge;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** A coupon page answers the pay page through the pay bridge module: the choice comes back as the activity result. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PayHybridModuleTest {

    private FragmentActivity page;
    private WebViewJavascriptBridge bridge;

    @Before
    public void setUp() {
        FusionEngine.registerModule(PayHybridModule.HYBRID_MODULE_NAME, PayHybridModule.class);
        page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HybridableContainer container = new HybridableContainer() {
            @Override
            public Activity getActivity() {
                return page;
            }

            @Override
            public FusionWebView getWebView() {
                return null;
            }
        };
        bridge = new WebViewJavascriptBridge(new WebView(page), container);
    }

    private Intent call(String method, String params) {
        bridge.invoke(PayHybridModule.HYBRID_MODULE_NAME, method, params, "cb1");
        ShadowLooper.idleMainLooper();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        return shadowOf(page).getResultIntent();
    }

    @Test
    public void selectedCouponReturnsTheCoupon() {
        Intent result = call("selectedCoupon", "{\"coupon_id\":\"cp-88\",\"select_best_combination\":1}");
        assertEquals("cp-88", result.getStringExtra("para_coupons_select"));
        assertEquals(1, result.getIntExtra("para_select_best_combination", -1));
    }

    @Test
    public void cancellingTheCouponReturnsNone() {
        Intent result = call("cancelSelectedCoupon", "{}");
        assertEquals("", result.getStringExtra("para_coupons_select"));
        assertEquals(0, result.getIntExtra("para_select_best_combination", -1));
    }

    @Test
    public void refreshAsksThePayPageToReload() {
        Intent result = call("refreshPayInfo", "{}");
        assertTrue(result.getBooleanExtra("param_refresh_payinfo", false));
        assertFalse(result.hasExtra("para_coupons_select"));
    }
}
