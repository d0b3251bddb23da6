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

/**
 * View binding of layout/hh_state_detection_item_strong_button_state_detect_layout.xml, written by hand with the views the code uses.
 */
public final class HhStateDetectionItemStrongButtonStateDetectLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView content;

    @NonNull
    public final TextView button;

    private HhStateDetectionItemStrongButtonStateDetectLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextView content, @NonNull TextView button) {
        this.rootView = rootView;
        this.title = title;
        this.content = content;
        this.button = button;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HhStateDetectionItemStrongButtonStateDetectLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HhStateDetectionItemStrongButtonStateDetectLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.hh_state_detection_item_strong_button_state_detect_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HhStateDetectionItemStrongButtonStateDetectLayoutBinding bind(@NonNull View rootView) {
        String missing = null;
        TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
        if (title == null) {
            missing = "title";
        }
        TextView content = ViewBindings.findChildViewById(rootView, R.id.content);
        if (content == null) {
            missing = "content";
        }
        TextView button = ViewBindings.findChildViewById(rootView, R.id.button);
        if (button == null) {
            missing = "button";
        }
        if (missing != null) {
            throw new NullPointerException("Missing required view with ID: " + missing);
        }
        return new HhStateDetectionItemStrongButtonStateDetectLayoutBinding((LinearLayout) rootView, title, content, button);
    }
}
