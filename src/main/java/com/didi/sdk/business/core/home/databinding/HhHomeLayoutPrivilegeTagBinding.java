package com.didi.sdk.business.core.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.didi.sdk.business.core.home.R;

/** Holds the views of hh_home_layout_privilege_tag, found once by bind(). */
public final class HhHomeLayoutPrivilegeTagBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final android.widget.TextView tvTag;

  private HhHomeLayoutPrivilegeTagBinding(@NonNull android.widget.FrameLayout rootView, @NonNull android.widget.TextView tvTag) {
    this.rootView = rootView;
    this.tvTag = tvTag;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhHomeLayoutPrivilegeTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhHomeLayoutPrivilegeTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hh_home_layout_privilege_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhHomeLayoutPrivilegeTagBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_tag;
      android.widget.TextView tvTag = rootView.findViewById(id);
      if (tvTag == null) {
        break missingId;
      }
      return new HhHomeLayoutPrivilegeTagBinding((android.widget.FrameLayout) rootView, tvTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
