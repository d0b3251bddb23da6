package com.didi.sdk.business.core.sfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.didi.sdk.business.core.sfc.R;

/** Holds the views of sfc_layout_dialog_confirm_title, found once by bind(). */
public final class SfcLayoutDialogConfirmTitleBinding implements ViewBinding {
  @NonNull
  private final android.widget.RelativeLayout rootView;

  @NonNull
  public final android.widget.TextView titleView;

  @NonNull
  public final android.widget.ImageView closeButton;

  private SfcLayoutDialogConfirmTitleBinding(@NonNull android.widget.RelativeLayout rootView, @NonNull android.widget.TextView titleView, @NonNull android.widget.ImageView closeButton) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public android.widget.RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SfcLayoutDialogConfirmTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SfcLayoutDialogConfirmTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sfc_layout_dialog_confirm_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SfcLayoutDialogConfirmTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title_view;
      android.widget.TextView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }
      id = R.id.close_button;
      android.widget.ImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }
      return new SfcLayoutDialogConfirmTitleBinding((android.widget.RelativeLayout) rootView, titleView, closeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
