package com.didi.sdk.business.core.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.didi.sdk.business.core.home.R;

/** Holds the views of hh_home_layout_privilege_child_common_item, found once by bind(). */
public final class HhHomeLayoutPrivilegeChildCommonItemBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView tvTag;

  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.TextView tvSubtitle;

  private HhHomeLayoutPrivilegeChildCommonItemBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView tvTag, @NonNull android.widget.TextView tvTitle, @NonNull android.widget.TextView tvSubtitle) {
    this.rootView = rootView;
    this.tvTag = tvTag;
    this.tvTitle = tvTitle;
    this.tvSubtitle = tvSubtitle;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhHomeLayoutPrivilegeChildCommonItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhHomeLayoutPrivilegeChildCommonItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hh_home_layout_privilege_child_common_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhHomeLayoutPrivilegeChildCommonItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_tag;
      android.widget.TextView tvTag = rootView.findViewById(id);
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
      return new HhHomeLayoutPrivilegeChildCommonItemBinding((android.widget.LinearLayout) rootView, tvTag, tvTitle, tvSubtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
