/*
 * Binds the views of the hh_carstatus_order_boom_privilege_item layout to typed final fields: a
 * ConstraintLayout root with a tag flow list and two text views. inflate always inflates without
 * attaching, optionally adds the root to the parent itself, and hands the root to bind. bind
 * builds the binding only when every child is found.
 */
package com.didi.sdk.business.core.carstatus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.carstatus.R;
import com.didi.sdk.tools.widgets.tag.TagFlowLayout;

public final class HhCarstatusOrderBoomPrivilegeItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TagFlowLayout tagList;

  @NonNull
  public final TextView contentView;

  @NonNull
  public final TextView titleView;

  public HhCarstatusOrderBoomPrivilegeItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TagFlowLayout tagList, @NonNull TextView contentView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.tagList = tagList;
    this.contentView = contentView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhCarstatusOrderBoomPrivilegeItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhCarstatusOrderBoomPrivilegeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attachToParent true requires a
    // non-null parent, since the root is then added to it by hand.
    View root = inflater.inflate(R.layout.hh_carstatus_order_boom_privilege_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhCarstatusOrderBoomPrivilegeItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // The lookup order is tfl_list, tv_content, tv_title, so a view later in that order is
    // reported missing only when all earlier ones exist.
    missingId: {
      id = R.id.tfl_list;
      TagFlowLayout tagList = ViewBindings.findChildViewById(rootView, id);
      if (tagList == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Only a ConstraintLayout root passes this cast, which matches the type getRoot returns.
      return new HhCarstatusOrderBoomPrivilegeItemBinding((ConstraintLayout) rootView, tagList,
          contentView, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
