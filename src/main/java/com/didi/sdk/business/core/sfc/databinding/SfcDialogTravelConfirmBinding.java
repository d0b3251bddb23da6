package com.didi.sdk.business.core.sfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.didi.sdk.business.core.sfc.R;

/** Holds the views of sfc_dialog_travel_confirm, found once by bind(). */
public final class SfcDialogTravelConfirmBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final SfcLayoutDialogConfirmTitleBinding titleLayout;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView carRecyclerView;

  @NonNull
  public final android.widget.TextView seatTitleView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView seatRecyclerView;

  @NonNull
  public final SfcLayoutDialogConfirmBottomBinding bottomLayout;

  private SfcDialogTravelConfirmBinding(@NonNull android.widget.LinearLayout rootView, @NonNull SfcLayoutDialogConfirmTitleBinding titleLayout, @NonNull androidx.recyclerview.widget.RecyclerView carRecyclerView, @NonNull android.widget.TextView seatTitleView, @NonNull androidx.recyclerview.widget.RecyclerView seatRecyclerView, @NonNull SfcLayoutDialogConfirmBottomBinding bottomLayout) {
    this.rootView = rootView;
    this.titleLayout = titleLayout;
    this.carRecyclerView = carRecyclerView;
    this.seatTitleView = seatTitleView;
    this.seatRecyclerView = seatRecyclerView;
    this.bottomLayout = bottomLayout;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SfcDialogTravelConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SfcDialogTravelConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sfc_dialog_travel_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SfcDialogTravelConfirmBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title_layout;
      android.view.View titleLayoutView = rootView.findViewById(id);
      if (titleLayoutView == null) {
        break missingId;
      }
      SfcLayoutDialogConfirmTitleBinding titleLayout = SfcLayoutDialogConfirmTitleBinding.bind(titleLayoutView);
      id = R.id.car_recycler_view;
      androidx.recyclerview.widget.RecyclerView carRecyclerView = rootView.findViewById(id);
      if (carRecyclerView == null) {
        break missingId;
      }
      id = R.id.seat_title_view;
      android.widget.TextView seatTitleView = rootView.findViewById(id);
      if (seatTitleView == null) {
        break missingId;
      }
      id = R.id.seat_recycler_view;
      androidx.recyclerview.widget.RecyclerView seatRecyclerView = rootView.findViewById(id);
      if (seatRecyclerView == null) {
        break missingId;
      }
      id = R.id.bottom_layout;
      android.view.View bottomLayoutView = rootView.findViewById(id);
      if (bottomLayoutView == null) {
        break missingId;
      }
      SfcLayoutDialogConfirmBottomBinding bottomLayout = SfcLayoutDialogConfirmBottomBinding.bind(bottomLayoutView);
      return new SfcDialogTravelConfirmBinding((android.widget.LinearLayout) rootView, titleLayout, carRecyclerView, seatTitleView, seatRecyclerView, bottomLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
