package com.didi.sdk.business.core.sfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.didi.sdk.business.core.sfc.R;

/** Holds the views of hh_sfc_layout_empty, found once by bind(). */
public final class HhSfcLayoutEmptyBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.ImageView emptyImage;

  @NonNull
  public final android.widget.TextView emptyText;

  @NonNull
  public final android.widget.Button emptyButton;

  private HhSfcLayoutEmptyBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ImageView emptyImage, @NonNull android.widget.TextView emptyText, @NonNull android.widget.Button emptyButton) {
    this.rootView = rootView;
    this.emptyImage = emptyImage;
    this.emptyText = emptyText;
    this.emptyButton = emptyButton;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhSfcLayoutEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhSfcLayoutEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hh_sfc_layout_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhSfcLayoutEmptyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.empty_image;
      android.widget.ImageView emptyImage = rootView.findViewById(id);
      if (emptyImage == null) {
        break missingId;
      }
      id = R.id.empty_text;
      android.widget.TextView emptyText = rootView.findViewById(id);
      if (emptyText == null) {
        break missingId;
      }
      id = R.id.empty_button;
      android.widget.Button emptyButton = rootView.findViewById(id);
      if (emptyButton == null) {
        break missingId;
      }
      return new HhSfcLayoutEmptyBinding((android.widget.LinearLayout) rootView, emptyImage, emptyText, emptyButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
