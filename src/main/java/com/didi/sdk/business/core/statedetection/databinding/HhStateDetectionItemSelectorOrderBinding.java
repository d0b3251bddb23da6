package com.didi.sdk.business.core.statedetection.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.statedetection.R;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * View binding of layout/hh_state_detection_item_selector_order.xml, written by hand with the views the code uses.
 */
public final class HhStateDetectionItemSelectorOrderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvDesc;

    @NonNull
    public final View divider;

    private HhStateDetectionItemSelectorOrderBinding(@NonNull LinearLayout rootView, @NonNull TextView tvName, @NonNull TextView tvDesc, @NonNull View divider) {
        this.rootView = rootView;
        this.tvName = tvName;
        this.tvDesc = tvDesc;
        this.divider = divider;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HhStateDetectionItemSelectorOrderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HhStateDetectionItemSelectorOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.hh_state_detection_item_selector_order, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HhStateDetectionItemSelectorOrderBinding bind(@NonNull View rootView) {
        String missing = null;
        TextView tvName = ViewBindings.findChildViewById(rootView, R.id.tv_name);
        if (tvName == null) {
            missing = "tv_name";
        }
        TextView tvDesc = ViewBindings.findChildViewById(rootView, R.id.tv_desc);
        if (tvDesc == null) {
            missing = "tv_desc";
        }
        View divider = ViewBindings.findChildViewById(rootView, R.id.divider);
        if (divider == null) {
            missing = "divider";
        }
        if (missing != null) {
            throw new NullPointerException("Missing required view with ID: " + missing);
        }
        return new HhStateDetectionItemSelectorOrderBinding((LinearLayout) rootView, tvName, tvDesc, divider);
    }
}
