/*
 * Wraps the kf_layout_permission_tips_card layout, whose ConstraintLayout root contains two
 * KfTextViews for the tips title and content. inflate(inflater) inflates without a parent, and the
 * three-argument inflate may add the root to a parent. Both hand the root to bind, which resolves
 * the two text views and throws when one cannot be found.
 */
package com.didi.sdk.foundation.permission.hundredtwentytwotbrzim;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.didi.sdk.foundation.permission.R;
import com.didi.sdk.tools.widgets.KfTextView;

public final class KfPermissionTipsCardBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * Points at the same ConstraintLayout as rootView and getRoot.
     */
    public final ConstraintLayout tipsCardLayout;

    public final KfTextView permissionTipsContentView;

    public final KfTextView permissionTipsTitleView;

    private KfPermissionTipsCardBinding(ConstraintLayout rootView,
                                        ConstraintLayout tipsCardLayout,
                                        KfTextView permissionTipsContentView,
                                        KfTextView permissionTipsTitleView) {
        this.rootView = rootView;
        this.tipsCardLayout = tipsCardLayout;
        this.permissionTipsContentView = permissionTipsContentView;
        this.permissionTipsTitleView = permissionTipsTitleView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static KfPermissionTipsCardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static KfPermissionTipsCardBinding inflate(LayoutInflater inflater,
                                                      ViewGroup parent, boolean attachToParent) {
        // attachToRoot is passed as false so the call returns the inflated card, not the parent;
        // parent only supplies layout params here, and it must be non-null when attachToParent is
        // true, since addView is called on it.
        View root = inflater.inflate(R.layout.kf_layout_permission_tips_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static KfPermissionTipsCardBinding bind(View rootView) {
        ConstraintLayout tipsCardLayout = (ConstraintLayout) rootView;

        // Lookups run content first, then title, and id is reassigned before each one, so the
        // exception reports whichever view was missing first.
        int id = R.id.permissionTipsContentView;
        KfTextView permissionTipsContentView = rootView.findViewById(id);
        if (permissionTipsContentView != null) {
            id = R.id.permissionTipsTitleView;
            KfTextView permissionTipsTitleView = rootView.findViewById(id);
            if (permissionTipsTitleView != null) {
                return new KfPermissionTipsCardBinding((ConstraintLayout) rootView, tipsCardLayout,
                        permissionTipsContentView, permissionTipsTitleView);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
