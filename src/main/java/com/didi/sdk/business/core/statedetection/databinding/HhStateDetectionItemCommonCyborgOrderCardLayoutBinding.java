package com.didi.sdk.business.core.statedetection.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.statedetection.R;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.didi.sdk.tools.widgets.NetImageView;

/**
 * View binding of layout/hh_state_detection_item_common_cyborg_order_card_layout.xml, written by hand with the views the code uses.
 */
public final class HhStateDetectionItemCommonCyborgOrderCardLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final NetImageView ivHeadIcon;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final LinearLayout cardView;

    @NonNull
    public final RecyclerView rvOrders;

    private HhStateDetectionItemCommonCyborgOrderCardLayoutBinding(@NonNull LinearLayout rootView, @NonNull NetImageView ivHeadIcon, @NonNull TextView tvTitle, @NonNull LinearLayout cardView, @NonNull RecyclerView rvOrders) {
        this.rootView = rootView;
        this.ivHeadIcon = ivHeadIcon;
        this.tvTitle = tvTitle;
        this.cardView = cardView;
        this.rvOrders = rvOrders;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HhStateDetectionItemCommonCyborgOrderCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HhStateDetectionItemCommonCyborgOrderCardLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.hh_state_detection_item_common_cyborg_order_card_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HhStateDetectionItemCommonCyborgOrderCardLayoutBinding bind(@NonNull View rootView) {
        String missing = null;
        NetImageView ivHeadIcon = ViewBindings.findChildViewById(rootView, R.id.iv_head_icon);
        if (ivHeadIcon == null) {
            missing = "iv_head_icon";
        }
        TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tv_title);
        if (tvTitle == null) {
            missing = "tv_title";
        }
        LinearLayout cardView = ViewBindings.findChildViewById(rootView, R.id.card_view);
        if (cardView == null) {
            missing = "card_view";
        }
        RecyclerView rvOrders = ViewBindings.findChildViewById(rootView, R.id.rv_orders);
        if (rvOrders == null) {
            missing = "rv_orders";
        }
        if (missing != null) {
            throw new NullPointerException("Missing required view with ID: " + missing);
        }
        return new HhStateDetectionItemCommonCyborgOrderCardLayoutBinding((LinearLayout) rootView, ivHeadIcon, tvTitle, cardView, rvOrders);
    }
}
