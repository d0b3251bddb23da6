package com.didi.sdk.business.core.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.didi.sdk.business.core.home.R;

/** Holds the views of hh_home_layout_privilege_child_boom_special_item, found once by bind(). */
public final class HhHomeLayoutPrivilegeChildBoomSpecialItemBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final com.didi.sdk.tools.widgets.NetImageView nivOrderCategoryIcon;

  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.TextView tvSubtitle;

  @NonNull
  public final com.didi.sdk.tools.widgets.tag.TagFlowLayout tagLayout;

  @NonNull
  public final android.widget.LinearLayout llContainer;

  private HhHomeLayoutPrivilegeChildBoomSpecialItemBinding(@NonNull android.widget.LinearLayout rootView, @NonNull com.didi.sdk.tools.widgets.NetImageView nivOrderCategoryIcon, @NonNull android.widget.TextView tvTitle, @NonNull android.widget.TextView tvSubtitle, @NonNull com.didi.sdk.tools.widgets.tag.TagFlowLayout tagLayout, @NonNull android.widget.LinearLayout llContainer) {
    this.rootView = rootView;
    this.nivOrderCategoryIcon = nivOrderCategoryIcon;
    this.tvTitle = tvTitle;
    this.tvSubtitle = tvSubtitle;
    this.tagLayout = tagLayout;
    this.llContainer = llContainer;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhHomeLayoutPrivilegeChildBoomSpecialItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhHomeLayoutPrivilegeChildBoomSpecialItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hh_home_layout_privilege_child_boom_special_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhHomeLayoutPrivilegeChildBoomSpecialItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.niv_order_category_icon;
      com.didi.sdk.tools.widgets.NetImageView nivOrderCategoryIcon = rootView.findViewById(id);
      if (nivOrderCategoryIcon == null) {
        break missingId;
      }
      id = R.id.tv_title;
      android.widget.TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }
      id = R.id.tv_subtitle;
      android.widget.TextView tvSubtitle = rootView.findViewById(id);
      if (tvSubtitle == null) {
        break missingId;
      }
      id = R.id.tag_layout;
      com.didi.sdk.tools.widgets.tag.TagFlowLayout tagLayout = rootView.findViewById(id);
      if (tagLayout == null) {
        break missingId;
      }
      id = R.id.ll_container;
      android.widget.LinearLayout llContainer = rootView.findViewById(id);
      if (llContainer == null) {
        break missingId;
      }
      return new HhHomeLayoutPrivilegeChildBoomSpecialItemBinding((android.widget.LinearLayout) rootView, nivOrderCategoryIcon, tvTitle, tvSubtitle, tagLayout, llContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
