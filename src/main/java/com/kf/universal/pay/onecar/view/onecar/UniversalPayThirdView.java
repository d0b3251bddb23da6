package com.kf.universal.pay.onecar.view.onecar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.kf.universal.auth.feature.verify.view.ThirdChannelItemView;
import com.kf.universal.pay.biz.model.UniversalPayItemModel;
import com.kf.universal.pay.onecar.view.listener.PayMethodListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical list of third-party channels, one ThirdChannelItemView a channel; the selected one is
 * the item with status 1.
 */
public class UniversalPayThirdView extends LinearLayout {

    private final List<UniversalPayItemModel> items = new ArrayList<>();
    private PayMethodListener payMethodListener;

    public UniversalPayThirdView(Context context) {
        this(context, null);
    }

    public UniversalPayThirdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setPayMethodListener(PayMethodListener listener) {
        this.payMethodListener = listener;
    }

    /** Rows are rebuilt from the new list; a null list clears them. */
    public void setPayItems(List<UniversalPayItemModel> payItems) {
        items.clear();
        if (payItems != null) {
            items.addAll(payItems);
        }
        removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            final UniversalPayItemModel model = items.get(i);
            ThirdChannelItemView itemView = new ThirdChannelItemView(getContext());
            itemView.setData(model, id -> {
                if (payMethodListener != null) {
                    payMethodListener.onItemSelected(position, model);
                }
                return kotlin.Unit.INSTANCE;
            });
            addView(itemView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public List<UniversalPayItemModel> getPayItems() {
        return items;
    }

    /** The id of the first selected item, 0 when none is selected. */
    public int getSelectId() {
        for (UniversalPayItemModel item : items) {
            if (item != null && item.getStatus() == 1) {
                return item.id;
            }
        }
        return 0;
    }
}
