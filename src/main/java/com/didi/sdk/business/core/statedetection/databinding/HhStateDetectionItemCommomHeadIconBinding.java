package com.didi.sdk.business.core.statedetection.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.statedetection.R;
import android.widget.FrameLayout;
import com.didi.sdk.tools.widgets.NetImageView;

/**
 * View binding of layout/hh_state_detection_item_commom_head_icon.xml, written by hand with the views the code uses.
 */
public final class HhStateDetectionItemCommomHeadIconBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final NetImageView ivHeadIcon;

    private HhStateDetectionItemCommomHeadIconBinding(@NonNull FrameLayout rootView, @NonNull NetImageView ivHeadIcon) {
        this.rootView = rootView;
        this.ivHeadIcon = ivHeadIcon;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HhStateDetectionItemCommomHeadIconBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HhStateDetectionItemCommomHeadIconBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.hh_state_detection_item_commom_head_icon, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HhStateDetectionItemCommomHeadIconBinding bind(@NonNull View rootView) {
        String missing = null;
        NetImageView ivHeadIcon = ViewBindings.findChildViewById(rootView, R.id.iv_head_icon);
        if (ivHeadIcon == null) {
            missing = "iv_head_icon";
        }
        if (missing != null) {
            throw new NullPointerException("Missing required view with ID: " + missing);
        }
        return new HhStateDetectionItemCommomHeadIconBinding((FrameLayout) rootView, ivHeadIcon);
    }
}
