package com.didi.sdk.business.core.hotmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.TextView;

import com.didi.sdk.business.api.ActivityStackHelper;
import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.MapServiceProvider;
import com.didi.sdk.business.api.ServiceHub;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.didi.sdk.business.core.hotmap.hundredtwentytwotbrzim.RecommendListAdapter;
import com.didi.sdk.business.core.hotmap.mode.RecommendListResponse;
import com.didi.sdk.business.core.hotmap.util.HotMapNavigateHelper;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import intercept.InterceptDialogListeners;

@RunWith(RobolectricTestRunner.class)
public class HotMapNavigateHelperTest {

    /** The host app's dialog UI: remembers what it was asked to show. */
    static class HostDialogs implements DialogServiceProvider {
        final List<DialogInfo> shown = new ArrayList<>();
        public Fragment showDialog(Activity activity, DialogInfo info) { shown.add(info); return new Fragment(); }
        public LoadingDialog createLoadingDialog(Context context, String msg, boolean cancelable) { return null; }
        public void registerFactory(int style, DialogFactory factory) { }
        public Callback getCallback() { return null; }
        public void setCallback(Callback callback) { }
    }

    static class Calls implements InterceptDialogListeners.NavInterceptDialogListener {
        final List<String> seen = new ArrayList<>();
        public void onShow() { seen.add("show"); }
        public void onAccess() { seen.add("access"); }
        public void onRefuse() { seen.add("refuse"); }
        public void onCancel() { seen.add("cancel"); }
    }

    private final HostDialogs dialogs = new HostDialogs();
    private FragmentActivity activity;

    @Before
    public void setUp() {
        ActivityStackHelper.init(RuntimeEnvironment.getApplication());
        ServiceHub.getInstance().register(DialogServiceProvider.class, dialogs);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        ServiceHub.getInstance().unregister(DialogServiceProvider.class);
    }

    @Test
    public void keepTakingOrdersStartsNavigationToTheHotArea() {
        Calls calls = new Calls();
        HotMapNavigateHelper.INSTANCE.showNavDialog(activity, new MapServiceProvider.NavInfo(39.98, 116.31), calls);

        assertEquals(1, dialogs.shown.size());
        DialogServiceProvider.DialogInfo info = dialogs.shown.get(0);
        assertEquals(activity.getString(R.string.hh_hotmapv2_block_nav_dialog_title), info.title);
        assertEquals(2, info.button.size());

        info.btnClickCallback.onClick(2, 0, null);

        Intent nav = shadowOf(activity).getNextStartedActivity();
        assertNotNull(nav);
        assertEquals(Intent.ACTION_VIEW, nav.getAction());
        assertTrue(nav.getDataString(), nav.getDataString().startsWith("geo:39.98,116.31"));
        assertEquals("[show, refuse]", calls.seen.toString());
    }

    @Test
    public void stopTakingOrdersWaitsForTheStartOffBeforeNavigating() throws InterruptedException {
        Calls calls = new Calls();
        HotMapNavigateHelper.INSTANCE.showNavDialog(activity, new MapServiceProvider.NavInfo(39.98, 116.31), calls);

        dialogs.shown.get(0).btnClickCallback.onClick(1, 0, null);

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("[show, access]", calls.seen.toString());
        // the start-off request answers on the main looper (and toasts its error): let it land in this test
        for (int i = 0; i < 2000 && OnlineStateBusinessService.getInstance().isStartingOff(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void destinationDialogNavigatesOnAccess() {
        HotMapNavigateHelper.INSTANCE.showDestInterceptDialog(activity, new MapServiceProvider.NavInfo(31.2, 121.5), null);

        dialogs.shown.get(0).btnClickCallback.onClick(1, 0, null);

        Intent nav = shadowOf(activity).getNextStartedActivity();
        assertTrue(nav.getDataString().startsWith("geo:31.2,121.5"));
    }

    @Test
    public void recommendCardNavigatesToItsHotArea() {
        RecommendListResponse answer = new Gson().fromJson("{\"errno\":0,\"data\":{\"title\":\"Hot areas nearby\","
                + "\"list\":[{\"title\":\"Wudaokou\",\"distance_desc\":\"1.2 km\",\"lat\":39.99,\"lng\":116.33,"
                + "\"labels\":[{\"text\":\"Many orders\"}]}]}}", RecommendListResponse.class);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        RecommendListAdapter adapter = new RecommendListAdapter(
                (navInfo, extra) -> HotMapNavigateHelper.INSTANCE.navigateTo(activity, navInfo));
        list.setAdapter(adapter);
        activity.setContentView(list);
        adapter.setData(answer.getData());
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);

        assertEquals(2, list.getChildCount());
        View card = list.getChildAt(1);
        assertEquals("Wudaokou", ((TextView) card.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("1.2 km", ((TextView) card.findViewById(R.id.tv_distance_desc)).getText().toString());
        card.findViewById(R.id.tv_navi_btn).performClick();

        Intent nav = shadowOf(activity).getNextStartedActivity();
        assertNotNull(nav);
        assertTrue(nav.getDataString(), nav.getDataString().startsWith("geo:39.99,116.33"));
    }
}
