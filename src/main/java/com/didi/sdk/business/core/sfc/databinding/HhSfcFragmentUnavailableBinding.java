package com.didi.sdk.business.core.sfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.didi.sdk.business.core.sfc.R;

/** Holds the views of hh_sfc_fragment_unavailable, found once by bind(). */
public final class HhSfcFragmentUnavailableBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final android.widget.FrameLayout content;

  @NonNull
  public final HhSfcLayoutEmptyBinding includeEmpty;

  private HhSfcFragmentUnavailableBinding(@NonNull android.widget.FrameLayout rootView, @NonNull android.widget.FrameLayout content, @NonNull HhSfcLayoutEmptyBinding includeEmpty) {
    this.rootView = rootView;
    this.content = content;
    this.includeEmpty = includeEmpty;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhSfcFragmentUnavailableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhSfcFragmentUnavailableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hh_sfc_fragment_unavailable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhSfcFragmentUnavailableBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content;
      android.widget.FrameLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }
      id = R.id.include_empty;
      android.view.View includeEmptyView = rootView.findViewById(id);
      if (includeEmptyView == null) {
        break missingId;
      }
      HhSfcLayoutEmptyBinding includeEmpty = HhSfcLayoutEmptyBinding.bind(includeEmptyView);
      return new HhSfcFragmentUnavailableBinding((android.widget.FrameLayout) rootView, content, includeEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
