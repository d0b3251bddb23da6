/*
 * Binds the views of the driver_sdk_fragment_fusion layout, a title bar and an error image, into
 * one object. Both inflate overloads inflate that layout and then call bind, which looks up each
 * view by ID and builds the binding through the private constructor. getRoot and getRootView
 * return the same RelativeLayout.
 */
package com.didi.sdk.foundation.hybrid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.didi.sdk.business.view.titlebar.TitleBar;
import com.didi.sdk.foundation.hybrid.R;

public final class DriverSdkFragmentFusionBinding implements ViewBinding {
    public final AppCompatImageView errorImage;
    private final RelativeLayout rootView;
    public final TitleBar titleBar;

    @Override
    public View getRoot() {
        return getRootView();
    }

    private DriverSdkFragmentFusionBinding(RelativeLayout rootView, TitleBar titleBar, AppCompatImageView errorImage) {
        this.rootView = rootView;
        this.titleBar = titleBar;
        this.errorImage = errorImage;
    }

    public RelativeLayout getRootView() {
        return this.rootView;
    }

    public static DriverSdkFragmentFusionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * If attachToParent is true, parent must be non-null, because addView is called on it.
     */
    public static DriverSdkFragmentFusionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false and then calling addView lets bind receive the
        // layout's own root instead of the parent.
        View root = inflater.inflate(R.layout.driver_sdk_fragment_fusion, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up the title bar first and then the error image. The first ID not found is the one
     * named in the exception.
     */
    public static DriverSdkFragmentFusionBinding bind(View rootView) {
        String missingId;
        int titleBarId = R.id.fusion_webview_title_bar;
        TitleBar titleBar = (TitleBar) rootView.findViewById(R.id.fusion_webview_title_bar);
        if (titleBar != null) {
            int errorImageId = R.id.iv_error;
            AppCompatImageView errorImage = (AppCompatImageView) rootView.findViewById(R.id.iv_error);
            if (errorImage != null) {
                // rootView must be a RelativeLayout, or this cast throws ClassCastException.
                return new DriverSdkFragmentFusionBinding((RelativeLayout) rootView, titleBar, errorImage);
            }
            // getResourceName turns the int ID into a readable name for the exception message.
            missingId = rootView.getResources().getResourceName(errorImageId);
        } else {
            missingId = rootView.getResources().getResourceName(titleBarId);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
