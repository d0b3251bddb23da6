package com.peltelin.driver.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.ActivityStackHelper;
import com.didi.sdk.foundation.hybrid.view.HybridWebView;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.serving.component.recommendpsg.model.RecommendPsgResponse;
import com.peltelin.driver.util.ServingUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ServingPopupDialogFragmentTest {

    private static final String URL = "https://h5.example/serving/recommend?oid=7";

    private ActivityController<FragmentActivity> controller;
    private FragmentActivity screen;

    @Before
    public void setUp() {
        ActivityStackHelper.init(RuntimeEnvironment.getApplication());
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        screen = controller.get();
    }

    private ServingPopupDialogFragment showPopup() {
        RecommendPsgResponse.Data data = new RecommendPsgResponse.Data();
        data.setWebUrl(URL);
        data.setAspectRatio(1.25f);
        RecommendPsgResponse.StyleInfo style = new RecommendPsgResponse.StyleInfo();
        style.setCloseText("Not now");
        style.setTextColor("#123456");
        data.setStyleInfo(style);
        ServingPopupDialogFragment.startFragment(data);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof ServingPopupDialogFragment) {
                return (ServingPopupDialogFragment) f;
            }
        }
        throw new AssertionError("the serving popup is not shown");
    }

    private static ServingPopupWebViewFragment page(ServingPopupDialogFragment popup) {
        return (ServingPopupWebViewFragment) popup.getChildFragmentManager().findFragmentById(R.id.serving_dialog);
    }

    @Test
    public void thePopupLoadsTheSentPageAndItsCloseButtonDismissesIt() {
        ServingPopupDialogFragment popup = showPopup();
        ServingPopupWebViewFragment page = page(popup);
        assertNotNull(page);
        HybridWebView web = page.getWebView();
        assertEquals(URL, shadowOf(web).getLastLoadedUrl());
        assertEquals(1f, screen.getWindow().getAttributes().screenBrightness, 0f);

        View root = page.requireView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.iv_loading).getVisibility());
        shadowOf(web).getWebViewClient().onPageFinished(web, URL);
        assertEquals(View.VISIBLE, root.findViewById(R.id.layout_web_view).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.iv_loading).getVisibility());

        View card = root.findViewById(R.id.web_container);
        assertEquals((int) (card.getLayoutParams().width * 1.25f), card.getLayoutParams().height);
        TextView close = root.findViewById(R.id.iv_close);
        assertEquals("Not now", close.getText().toString());
        assertEquals(Color.parseColor("#123456"), close.getCurrentTextColor());

        long clickedAt = SystemClock.elapsedRealtime();
        close.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(popup.isAdded());
        long dismissedAt = ServingUtil.lastDialogDismissedAt();
        assertTrue(dismissedAt >= clickedAt && dismissedAt <= SystemClock.elapsedRealtime());
        assertEquals(-1f, screen.getWindow().getAttributes().screenBrightness, 0f);
    }

    @Test
    public void aPageThatFailsToLoadClosesThePopup() {
        ServingPopupDialogFragment popup = showPopup();
        HybridWebView web = page(popup).getWebView();
        WebResourceRequest request = new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(URL); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
        WebResourceError error = new WebResourceError() {
            @Override public int getErrorCode() { return -2; }
            @Override public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
        };
        shadowOf(web).getWebViewClient().onReceivedError(web, request, error);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(popup.isAdded());
        assertEquals(-1f, screen.getWindow().getAttributes().screenBrightness, 0f);
    }

    @Test
    public void aRotatedScreenShowsThePopupAgain() {
        showPopup();
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment popup = controller.get().getSupportFragmentManager().getFragments().get(0);
        assertEquals(URL, shadowOf(page((ServingPopupDialogFragment) popup).getWebView()).getLastLoadedUrl());
    }
}
