package com.didi.sdk.business.broadorder.view.show;

import android.view.View;

import androidx.annotation.NonNull;

import com.didi.sdk.business.broadorder.R;
import com.didi.sdk.business.broadorder.view.view.OrderKeyInfoAreaView;
import com.didi.sdk.business.core.broadorder.model.BroadOrder;

/** The card of a special order: the normal card with the order's key information area. */
public class SpecialBroadOrderFragment extends NormalBroadOrderFragment {

    @Override
    protected void onBindOrder(@NonNull View view, @NonNull BroadOrder order) {
        ((OrderKeyInfoAreaView) view.findViewById(R.id.broad_order_key_info)).setKeyInfoList(order.mKeyPointInfo);
    }
}
