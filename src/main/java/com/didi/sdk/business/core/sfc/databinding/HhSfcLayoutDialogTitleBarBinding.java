package com.didi.sdk.business.core.sfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.didi.sdk.business.core.sfc.R;

/** Holds the views of hh_sfc_layout_dialog_title_bar, found once by bind(). */
public final class HhSfcLayoutDialogTitleBarBinding implements ViewBinding {
  @NonNull
  private final android.widget.RelativeLayout rootView;

  @NonNull
  public final android.widget.ImageView closeView;

  @NonNull
  public final android.widget.TextView titleView;

  @NonNull
  public final android.widget.TextView subtitleView;

  private HhSfcLayoutDialogTitleBarBinding(@NonNull android.widget.RelativeLayout rootView, @NonNull android.widget.ImageView closeView, @NonNull android.widget.TextView titleView, @NonNull android.widget.TextView subtitleView) {
    this.rootView = rootView;
    this.closeView = closeView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }

  @Override
  @NonNull
  public android.widget.RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhSfcLayoutDialogTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhSfcLayoutDialogTitleBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hh_sfc_layout_dialog_title_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhSfcLayoutDialogTitleBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.close_view;
      android.widget.ImageView closeView = rootView.findViewById(id);
      if (closeView == null) {
        break missingId;
      }
      id = R.id.title_view;
      android.widget.TextView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }
      id = R.id.subtitle_view;
      android.widget.TextView subtitleView = rootView.findViewById(id);
      if (subtitleView == null) {
        break missingId;
      }
      return new HhSfcLayoutDialogTitleBarBinding((android.widget.RelativeLayout) rootView, closeView, titleView, subtitleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
