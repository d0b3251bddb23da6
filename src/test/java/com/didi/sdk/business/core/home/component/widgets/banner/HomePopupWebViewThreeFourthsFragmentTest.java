package com.didi.sdk.business.core.home.component.widgets.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.HybridApi;
import com.didi.sdk.business.api.HybridCallbacks;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.didi.sdk.business.core.home.R;
import com.didi.sdk.business.core.home.component.widgets.growth_system.HomeHeaderGrowthSystemView;
import com.didi.sdk.business.view.ViewRegistry;
import com.didi.sdk.foundation.hybrid.view.HybridWebView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HomePopupWebViewThreeFourthsFragmentTest {

    private static final String URL = "https://h5.example/home/rights?from=popup";

    private final List<Object> refreshes = new ArrayList<>();
    private HomePopupWebViewThreeFourthsFragment popup;

    @Subscribe
    public void onRefresh(HomeHeaderGrowthSystemView.RefreshEvent event) {
        refreshes.add(event);
    }

    @Before
    public void setUp() {
        EventBus.getDefault().register(this);
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        popup = new HomePopupWebViewThreeFourthsFragment().newInstance(URL);
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, popup).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        HybridApi.getInstance().removeListener(popup);
    }

    @Test
    public void thePopupSlidesInWithThePageOfItsUrl() {
        HybridWebView web = popup.getWebView();
        assertEquals(URL, shadowOf(web).getLastLoadedUrl());
        assertFalse(web.getNeedShowProgressBar());
        View root = popup.requireView();
        View sheet = root.findViewById(R.id.layout_web_view);
        assertEquals(View.VISIBLE, sheet.getVisibility());
        assertEquals(0f, sheet.getTranslationY(), 0.5f);
        assertEquals(View.GONE, root.findViewById(R.id.layout_empty_view).getVisibility());
    }

    @Test
    public void closingAsksTheHeaderToRefresh() {
        popup.requireView().findViewById(R.id.iv_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, refreshes.size());
        assertEquals(true, ViewRegistry.getInstance().isRegistered(popup));
    }

    @Test
    public void aPageThatFailsShowsTheEmptyViewWhoseCloseAlsoRefreshes() {
        HybridWebView web = popup.getWebView();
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

        View root = popup.requireView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.layout_empty_view).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.layout_web_view).getVisibility());
        root.findViewById(R.id.iv_empty_close).performClick();
        assertEquals(1, refreshes.size());
    }

    @Test
    public void aClosedPageAfterTheOnlineStateChangedReloadsThePopup() throws Exception {
        closeAPageWithTheOnlineStateChanged();
        assertEquals(1, shadowOf(popup.getWebView()).getReloadInvocations());
    }

    @Test
    public void aClosedPopupNoLongerHearsPageStates() throws Exception {
        popup.requireView().findViewById(R.id.iv_close).performClick();
        closeAPageWithTheOnlineStateChanged();
        assertEquals(0, shadowOf(popup.getWebView()).getReloadInvocations());
    }

    /** Another web page closes while the driver's online state differs from the popup's. */
    private static void closeAPageWithTheOnlineStateChanged() throws Exception {
        boolean online = OnlineStateBusinessService.getInstance().isOnline();
        setOnline(!online);
        try {
            HybridApi.getInstance().notifyStateChanged(HybridCallbacks.STATE_CLOSED);
        } finally {
            setOnline(online);
        }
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
}
