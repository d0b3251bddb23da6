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
 * View binding of layout/hh_state_detection_item_common_hotmap_recommend_card_layout.xml, written by hand with the views the code uses.
 */
public final class HhStateDetectionItemCommonHotmapRecommendCardLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final NetImageView ivHeadIcon;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final LinearLayout cardLayout;

    @NonNull
    public final RecyclerView recyclerView;

    private HhStateDetectionItemCommonHotmapRecommendCardLayoutBinding(@NonNull LinearLayout rootView, @NonNull NetImageView ivHeadIcon, @NonNull TextView tvTitle, @NonNull LinearLayout cardLayout, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.ivHeadIcon = ivHeadIcon;
        this.tvTitle = tvTitle;
        this.cardLayout = cardLayout;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HhStateDetectionItemCommonHotmapRecommendCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HhStateDetectionItemCommonHotmapRecommendCardLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.hh_state_detection_item_common_hotmap_recommend_card_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HhStateDetectionItemCommonHotmapRecommendCardLayoutBinding bind(@NonNull View rootView) {
        String missing = null;
        NetImageView ivHeadIcon = ViewBindings.findChildViewById(rootView, R.id.iv_head_icon);
        if (ivHeadIcon == null) {
            missing = "iv_head_icon";
        }
        TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tv_title);
        if (tvTitle == null) {
            missing = "tv_title";
        }
        LinearLayout cardLayout = ViewBindings.findChildViewById(rootView, R.id.card_layout);
        if (cardLayout == null) {
            missing = "card_layout";
        }
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recycler_view);
        if (recyclerView == null) {
            missing = "recycler_view";
        }
        if (missing != null) {
            throw new NullPointerException("Missing required view with ID: " + missing);
        }
        return new HhStateDetectionItemCommonHotmapRecommendCardLayoutBinding((LinearLayout) rootView, ivHeadIcon, tvTitle, cardLayout, recyclerView);
    }
}
