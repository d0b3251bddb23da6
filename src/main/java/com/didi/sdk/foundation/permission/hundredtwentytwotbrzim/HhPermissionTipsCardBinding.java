/*
 * Binds the views of the hh_layout_permission_tips_card layout, a ConstraintLayout root holding a
 * content KfTextView and a title KfTextView. Both inflate overloads end in bind, which can also
 * wrap a root that is already inflated. bind looks up both text views and throws if either is
 * absent, so a returned binding never holds a null view.
 */
package com.didi.sdk.foundation.permission.hundredtwentytwotbrzim;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.didi.sdk.foundation.permission.R;
import com.didi.sdk.tools.widgets.KfTextView;

public final class HhPermissionTipsCardBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * Same object as rootView, exposed under the layout's own name.
     */
    public final ConstraintLayout tipsCardLayout;

    public final KfTextView permissionTipsContentView;

    public final KfTextView permissionTipsTitleView;

    private HhPermissionTipsCardBinding(ConstraintLayout rootView,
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

    public static HhPermissionTipsCardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HhPermissionTipsCardBinding inflate(LayoutInflater inflater,
                                                      ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching returns the layout root itself rather than the parent, while
        // parent still supplies layout params; attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.hh_layout_permission_tips_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static HhPermissionTipsCardBinding bind(View rootView) {
        // Throws ClassCastException if the root is not a ConstraintLayout.
        ConstraintLayout tipsCardLayout = (ConstraintLayout) rootView;

        // id tracks the last lookup, so the message names the first missing view: content found
        // but title absent leaves id at permissionTipsTitleView.
        int id = R.id.permissionTipsContentView;
        KfTextView permissionTipsContentView = rootView.findViewById(id);
        if (permissionTipsContentView != null) {
            id = R.id.permissionTipsTitleView;
            KfTextView permissionTipsTitleView = rootView.findViewById(id);
            if (permissionTipsTitleView != null) {
                return new HhPermissionTipsCardBinding((ConstraintLayout) rootView, tipsCardLayout,
                        permissionTipsContentView, permissionTipsTitleView);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
