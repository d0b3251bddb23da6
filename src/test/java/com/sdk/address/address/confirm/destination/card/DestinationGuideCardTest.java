package com.sdk.address.address.confirm.destination.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sdk.address.R;
import com.sdk.address.address.confirm.destination.tiplayout.DestinationDragTipLayout;
import com.sdk.address.address.confirm.destination.tiplayout.DestinationUpMoreTipLayout;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.RpcPoiExtendInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The destination guide card: head row, selectable address rows, and the one-time tips. */
@RunWith(RobolectricTestRunner.class)
public class DestinationGuideCardTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("map_destination_drag_tip_sp_name", Context.MODE_PRIVATE).edit().clear().commit();
        context.getSharedPreferences("map_destination_up_more_sp_name", Context.MODE_PRIVATE).edit().clear().commit();
    }

    private static PoiAddress address(String id, String name) {
        RpcPoiBaseInfo info = new RpcPoiBaseInfo();
        info.poi_id = id;
        info.displayname = name;
        return new PoiAddress(new RpcPoi(info), false);
    }

    @Test
    public void tappedRowIsTheOnlySelectedOne() {
        DestinationGuideRecyclerAdapter adapter = new DestinationGuideRecyclerAdapter();
        ArrayList<PoiAddress> items = new ArrayList<>();
        items.add(address("a", "Gate A"));
        items.add(address("b", "Gate B"));
        adapter.setData(new RpcPoi(), items);
        final ArrayList<String> clicked = new ArrayList<>();
        adapter.setOnItemClickListener(poi -> clicked.add(poi.base_info.poi_id));
        RecyclerView rv = new RecyclerView(context);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setAdapter(adapter);
        FrameLayout host = new FrameLayout(context);
        host.addView(rv);
        host.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        host.layout(0, 0, 1080, 1920);

        assertEquals(3, adapter.getItemCount());
        View row = rv.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("Gate B", ((TextView) row.findViewById(R.id.destination_item_name)).getText().toString());
        row.findViewById(R.id.destination_item_layout).performClick();
        assertEquals("b", clicked.get(0));
        assertTrue(items.get(1).isSelected());
        adapter.setSelectedByPosition(0);
        assertTrue(items.get(0).isSelected());
        assertFalse(items.get(1).isSelected());
    }

    @Test
    public void whiteLabelColourIsApplied() {
        PoiAddress item = address("w", "Gate W");
        item.poi.extend_info = new RpcPoiExtendInfo();
        item.poi.extend_info.recTag = new RpcPoiExtendInfo.RecTag();
        item.poi.extend_info.recTag.contentColor = "#FFFFFF";
        DestinationItemViewHolder holder = new DestinationItemViewHolder(new FrameLayout(context));
        holder.setItem(item);
        assertEquals(Color.WHITE, ((TextView) holder.itemView.findViewById(R.id.destination_item_label)).getCurrentTextColor());
    }

    @Test
    public void rowReboundWithoutTagGetsItsNameWidthBack() {
        PoiAddress tagged = address("t", "Gate T");
        tagged.poi.extend_info = new RpcPoiExtendInfo();
        tagged.poi.extend_info.recTag = new RpcPoiExtendInfo.RecTag();
        tagged.poi.extend_info.recTag.name = "Hot";
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout list = new FrameLayout(activity);
        activity.setContentView(list);
        DestinationItemViewHolder holder = new DestinationItemViewHolder(list);
        list.addView(holder.itemView);
        TextView name = holder.itemView.findViewById(R.id.destination_item_name);

        holder.setItem(tagged);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(name.getMaxWidth() < Integer.MAX_VALUE);
        holder.setItem(address("u", "Gate U"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Integer.MAX_VALUE, name.getMaxWidth());
    }

    @Test
    public void tipsShowOnlyOnce() {
        DestinationDragTipLayout drag = new DestinationDragTipLayout(context);
        assertEquals(View.INVISIBLE, drag.getVisibility());
        drag.showDropTipLayout();
        assertEquals(View.VISIBLE, drag.getVisibility());
        drag.showDropTipLayout();
        assertEquals(View.INVISIBLE, drag.getVisibility());

        DestinationUpMoreTipLayout upMore = new DestinationUpMoreTipLayout(context);
        upMore.showUpMoreLayout(4);
        assertEquals(View.GONE, upMore.getVisibility());
        upMore.showUpMoreLayout(5);
        assertEquals(View.VISIBLE, upMore.getVisibility());
        upMore.showUpMoreLayout(5);
        assertEquals(View.GONE, upMore.getVisibility());
    }
}
