package com.sdk.address.address.confirm.search.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.map.common.base.model.CommonAddressResult;
import com.sdk.address.R;
import com.sdk.address.address.confirm.search.card.SearchConfirmBottomGuideLayout;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The guide confirm card of the search page: shows the place, confirms it, hands on a tapped guide place. */
@RunWith(RobolectricTestRunner.class)
public class SearchBottomLayoutTest {

    private static RpcPoi poi(String name) {
        RpcPoiBaseInfo info = new RpcPoiBaseInfo();
        info.displayname = name;
        info.address = name + " Rd";
        return new RpcPoi(info);
    }

    @Test
    public void confirmsTheShownPlaceAndHandsOnAGuidePlace() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SearchBottomLayout layout = new SearchBottomLayout(activity);
        activity.setContentView(layout);
        List<String> events = new ArrayList<>();
        layout.setOnDestinationBottomLayoutListener(new SearchBottomLayout.OnDestinationBottomLayoutListener() {
            @Override public void onGuideConfirmClick(RpcPoi p) { events.add("confirm " + p.base_info.displayname); }
            @Override public void onGuideItemClick(RpcPoi p) { events.add("item " + p.base_info.displayname); }
            @Override public void onStateChanged(int oldState, int newState, int cardHeight) { events.add("state " + newState + " " + cardHeight); }
            @Override public void onScrollOffset(float offset) { }
        });

        RpcPoi park = poi("Tech Park");
        layout.setBottomCardAddress(false, new CommonAddressResult(park, false, "Tech Park"));
        assertEquals("Tech Park", ((TextView) layout.findViewById(R.id.search_guide_confirm_name)).getText().toString());
        layout.findViewById(R.id.confirm_guide_destination).performClick();

        SearchConfirmBottomGuideLayout card = layout.findViewById(R.id.search_guide_confirm_layout);
        card.setGuideItems(Arrays.asList(poi("Gate A"), poi("Gate B")));
        RecyclerView list = layout.findViewById(R.id.search_guide_list);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1000);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(Arrays.asList("confirm Tech Park", "state 1 " + card.getHeight(), "item Gate B"), events);
        assertSame(park, card.getConfirmAddress());

        layout.setConfirmButtonClickableAndEnable(false);
        assertFalse(layout.findViewById(R.id.confirm_guide_destination).isEnabled());
    }
}
