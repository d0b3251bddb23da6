package com.didi.sdk.business.core.sfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.didi.sdk.business.core.sfc.R;

/** Holds the views of hh_sfc_layout_cancel_travel_dialog, found once by bind(). */
public final class HhSfcLayoutCancelTravelDialogBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final HhSfcLayoutDialogTitleBarBinding titleBar;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  private HhSfcLayoutCancelTravelDialogBinding(@NonNull android.widget.LinearLayout rootView, @NonNull HhSfcLayoutDialogTitleBarBinding titleBar, @NonNull androidx.recyclerview.widget.RecyclerView recyclerView) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhSfcLayoutCancelTravelDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhSfcLayoutCancelTravelDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hh_sfc_layout_cancel_travel_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhSfcLayoutCancelTravelDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title_bar;
      android.view.View titleBarView = rootView.findViewById(id);
      if (titleBarView == null) {
        break missingId;
      }
      HhSfcLayoutDialogTitleBarBinding titleBar = HhSfcLayoutDialogTitleBarBinding.bind(titleBarView);
      id = R.id.recycler_view;
      androidx.recyclerview.widget.RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }
      return new HhSfcLayoutCancelTravelDialogBinding((android.widget.LinearLayout) rootView, titleBar, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
