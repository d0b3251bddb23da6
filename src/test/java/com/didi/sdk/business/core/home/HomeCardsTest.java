package com.didi.sdk.business.core.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.business.api.ActivityStackHelper;
import com.didi.sdk.business.core.home.api.HomeCardLoader;
import com.didi.sdk.business.core.home.model.HomePageInfo;
import com.didi.sdk.business.core.home.util.BannerUtil;
import com.didi.sdk.business.core.msg.api.model.HomeMsg;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import backend.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class HomeCardsTest {

    private static final String INDEX = "{\"errno\":0,\"data\":{"
            + "\"header\":{\"title\":\"Good morning, Li\",\"level_text\":\"Gold driver\"},"
            + "\"jin_gang\":{\"items\":[{\"title\":\"Wallet\",\"jump_url\":\"https://w.example/wallet\"},"
            + "{\"title\":\"Rewards\"}]},"
            + "\"serv_info\":{\"title\":\"Platform rules\",\"rules\":[{\"text\":\"Service score rules\"}]}}}";
    private static final String ACTS = "{\"errno\":0,\"data\":{"
            + "\"head\":{\"title\":\"Reward activities\",\"jump_text\":\"All\",\"jump_url\":\"https://w.example/acts\"},"
            + "\"banners\":[{\"activity_id\":\"a1\",\"title\":\"Weekend bonus\",\"content\":\"Finish 10 orders, get 50\"}]}}";

    private FragmentActivity activity;
    private RecyclerView list;
    private HHHomeListAdapter adapter;

    @Before
    public void setUp() {
        BackendStandIn.start();
        BackendStandIn.reset();
        BannerUtil.reset();
        ActivityStackHelper.init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new HHHomeListAdapter();
        list.setAdapter(adapter);
        activity.setContentView(list);
    }

    private int load() throws InterruptedException {
        AtomicInteger rows = new AtomicInteger(-1);
        new HomeCardLoader(adapter).load(n -> { rows.set(n); return kotlin.Unit.INSTANCE; });
        for (int i = 0; i < 200 && rows.get() < 0; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return rows.get();
    }

    private static void texts(View v, List<String> out) {
        if (v instanceof TextView) {
            out.add(String.valueOf(((TextView) v).getText()));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private List<String> shownTexts() {
        List<String> out = new ArrayList<>();
        texts(list, out);
        return out;
    }

    @Test
    public void homeListRendersTheBackendHomeData() throws Exception {
        BackendStandIn.seed("/dIndex/index", INDEX);
        BackendStandIn.seed("/dGetIndexActs/index", ACTS);

        assertEquals(5, load());

        List<String> shown = shownTexts();
        assertTrue(shown.toString(), shown.contains("Good morning, Li"));
        assertTrue(shown.contains("Gold driver"));
        assertTrue(shown.contains("Wallet"));
        assertTrue(shown.contains("Rewards"));
        assertTrue(shown.contains("Finish 10 orders, get 50"));
        assertTrue(shown.contains("Service score rules"));
        assertTrue(shown.contains("Reward activities"));
        assertTrue(shown.contains("All"));
        assertTrue(BackendStandIn.requests("/dGetIndexActs/index").get(0).toString().length() > 0);
    }

    @Test
    public void failedActivitiesStillShowTheIndexRows() throws Exception {
        BackendStandIn.seed("/dIndex/index", INDEX);
        BackendStandIn.seed("/dGetIndexActs/index", 500, "down");

        assertEquals(3, load());

        List<String> shown = shownTexts();
        assertTrue(shown.contains("Good morning, Li"));
        assertFalse(shown.contains("Reward activities"));
    }

    @Test
    public void partialUpdateReplacesTheJinGangItems() throws Exception {
        BackendStandIn.seed("/dIndex/index", INDEX);
        BackendStandIn.seed("/dGetIndexActs/index", ACTS);
        load();

        List<HomePageInfo.JinGangInfo.Item> fresh =
                Collections.singletonList(new HomePageInfo.JinGangInfo.Item("Exam", null, null));
        adapter.updatePartial(1, Collections.<String, Object>singletonMap("r", fresh));
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);

        List<String> shown = shownTexts();
        assertTrue(shown.toString(), shown.contains("Exam"));
        assertFalse(shown.contains("Wallet"));
    }

    @Test
    public void weakMessageCardShowsTheMessageAndItsButtonOpensThePage() {
        HomeMsg msg = new HomeMsg();
        msg.mTitle = "Account notice";
        msg.mText = "Your licence expires soon";
        msg.mBottom = new HomeMsg.Bottom();
        msg.mBottom.mText = "Renew";
        msg.mBottom.mUrl = "https://w.example/renew";
        adapter.setItems(Collections.singletonList(new HHHomeListAdapter.Item(HHHomeListAdapter.TYPE_MSG_WEAK, msg)));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);

        List<String> shown = shownTexts();
        assertTrue(shown.toString(), shown.contains("Account notice"));
        assertTrue(shown.contains("Your licence expires soon"));
        assertTrue(shown.contains("Renew"));

        list.getChildAt(0).findViewById(R.id.weak_msg_btn).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://w.example/renew", opened.getDataString());
    }
}
