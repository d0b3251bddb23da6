package com.didi.sdk.business.core.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.didi.sdk.business.core.home.R;

/** Holds the views of hh_home_layout_privilege_item, found once by bind(). */
public final class HhHomeLayoutPrivilegeItemBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final android.widget.LinearLayout layoutCard;

  @NonNull
  public final com.didi.sdk.tools.widgets.NetImageView nivTitleIcon;

  @NonNull
  public final android.widget.FrameLayout tvTag;

  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.TextView tvSubtitle;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvChildren;

  private HhHomeLayoutPrivilegeItemBinding(@NonNull android.widget.FrameLayout rootView, @NonNull android.widget.LinearLayout layoutCard, @NonNull com.didi.sdk.tools.widgets.NetImageView nivTitleIcon, @NonNull android.widget.FrameLayout tvTag, @NonNull android.widget.TextView tvTitle, @NonNull android.widget.TextView tvSubtitle, @NonNull androidx.recyclerview.widget.RecyclerView rvChildren) {
    this.rootView = rootView;
    this.layoutCard = layoutCard;
    this.nivTitleIcon = nivTitleIcon;
    this.tvTag = tvTag;
    this.tvTitle = tvTitle;
    this.tvSubtitle = tvSubtitle;
    this.rvChildren = rvChildren;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhHomeLayoutPrivilegeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhHomeLayoutPrivilegeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hh_home_layout_privilege_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhHomeLayoutPrivilegeItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layout_card;
      android.widget.LinearLayout layoutCard = rootView.findViewById(id);
      if (layoutCard == null) {
        break missingId;
      }
      id = R.id.niv_title_icon;
      com.didi.sdk.tools.widgets.NetImageView nivTitleIcon = rootView.findViewById(id);
      if (nivTitleIcon == null) {
        break missingId;
      }
      id = R.id.tv_tag;
      android.widget.FrameLayout tvTag = rootView.findViewById(id);
      if (tvTag == null) {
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
      id = R.id.rv_children;
      androidx.recyclerview.widget.RecyclerView rvChildren = rootView.findViewById(id);
      if (rvChildren == null) {
        break missingId;
      }
      return new HhHomeLayoutPrivilegeItemBinding((android.widget.FrameLayout) rootView, layoutCard, nivTitleIcon, tvTag, tvTitle, tvSubtitle, rvChildren);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
