package com.sdk.address.commute.view;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.sdk.address.R;
import com.sdk.poibase.model.common.RpcCommonPoi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The home row of the commute page: "to set" while unset, the address and its menu once set. */
@RunWith(RobolectricTestRunner.class)
public class HomeCompanyItemViewTest {

    @Test
    public void unsetHomeAsksToSetAndSetHomeOpensItsMenu() {
        List<String> clicks = new ArrayList<>();
        HomeCompanyItemView item = new HomeCompanyItemView(RuntimeEnvironment.getApplication());
        item.initView(3, new HomeCompanyItemView.IClickHomeCompanyItemCallback() {
            @Override
            public void onClickMenu(int itemType) {
                clicks.add("menu " + itemType);
            }

            @Override
            public void onClickToSet(int itemType) {
                clicks.add("set " + itemType);
            }
        });

        item.updateViewWithData(null);
        assertEquals(View.VISIBLE, item.findViewById(R.id.home_company_item_to_set_view).getVisibility());
        item.findViewById(R.id.home_company_item_to_set_hot_area).performClick();

        RpcCommonPoi home = new RpcCommonPoi();
        home.displayName = "Maple Court";
        item.updateViewWithData(home);
        TextView address = item.findViewById(R.id.home_company_item_address_view);
        assertEquals("Maple Court", address.getText().toString());
        assertEquals(View.GONE, item.findViewById(R.id.home_company_item_to_set_view).getVisibility());
        item.findViewById(R.id.home_company_item_revise_hot_area).performClick();

        assertEquals("[set 3, menu 3]", clicks.toString());
    }
}
