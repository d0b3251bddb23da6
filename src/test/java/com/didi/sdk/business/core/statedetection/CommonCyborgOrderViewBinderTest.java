package com.didi.sdk.business.core.statedetection;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.business.core.orderselector.view.OrderSelectorActivity;
import com.didi.sdk.business.core.statedetection.data.StateDetectSelectorOrderListResponse;
import com.didi.sdk.business.core.statedetection.viewbinder.commonblock.CommonCyborgOrderViewBinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import me.drakeet.multitype.MultiTypeAdapter;

@RunWith(RobolectricTestRunner.class)
public class CommonCyborgOrderViewBinderTest {

    private static StateDetectSelectorOrderListResponse.SelectorOrder order(String from, String to, String price) {
        StateDetectSelectorOrderListResponse.SelectorOrder order = new StateDetectSelectorOrderListResponse.SelectorOrder();
        order.setFromName(from);
        order.setToName(to);
        order.setPrice(price);
        return order;
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    @Test
    public void cyborgOrderCardListsTheOrdersAndOpensTheSelector() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list, new FrameLayout.LayoutParams(1080, 1920));
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        adapter.register(StateDetectSelectorOrderListResponse.Data.class, new CommonCyborgOrderViewBinder(activity));
        StateDetectSelectorOrderListResponse.Data data = new StateDetectSelectorOrderListResponse.Data();
        data.setTitle("Orders near you");
        data.setOrders(Arrays.asList(order("Station", "Airport", "35"), order("Mall", "Harbour", "18")));
        adapter.setItems(Collections.singletonList(data));
        list.setAdapter(adapter);
        layout(list);

        View card = list.getChildAt(0);
        assertEquals("Orders near you", ((TextView) card.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView orders = card.findViewById(R.id.rv_orders);
        layout(orders);
        assertEquals(2, orders.getChildCount());
        assertEquals("Station → Airport", ((TextView) orders.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.VISIBLE, orders.getChildAt(0).findViewById(R.id.divider).getVisibility());
        assertEquals(View.GONE, orders.getChildAt(1).findViewById(R.id.divider).getVisibility());

        card.findViewById(R.id.card_view).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderSelectorActivity.class.getName(), opened.getComponent().getClassName());
    }
}
