package com.didi.sdk.business.core.sfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.didi.sdk.business.core.sfc.R;
import com.didi.sdk.business.core.sfc.home.widget.SFCFilterLayout;
import com.didi.sdk.business.core.sfc.home.widget.SFCPageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/** Holds the views of hh_sfc_fragment_match_order_list, found once by bind(). */
public final class HhSfcFragmentMatchOrderListBinding implements ViewBinding {
  @NonNull
  private final SFCPageView rootView;

  @NonNull
  public final SFCPageView pageView;

  @NonNull
  public final FrameLayout filterBackground;

  @NonNull
  public final SFCFilterLayout filterLayout;

  @NonNull
  public final TextView tipView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView refreshButton;

  @NonNull
  public final TextView relocationButton;

  private HhSfcFragmentMatchOrderListBinding(@NonNull SFCPageView rootView, @NonNull FrameLayout filterBackground,
      @NonNull SFCFilterLayout filterLayout, @NonNull TextView tipView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView recyclerView, @NonNull TextView refreshButton, @NonNull TextView relocationButton) {
    this.rootView = rootView;
    this.pageView = rootView;
    this.filterBackground = filterBackground;
    this.filterLayout = filterLayout;
    this.tipView = tipView;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.refreshButton = refreshButton;
    this.relocationButton = relocationButton;
  }

  @Override
  @NonNull
  public SFCPageView getRoot() {
    return rootView;
  }

  @NonNull
  public static HhSfcFragmentMatchOrderListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhSfcFragmentMatchOrderListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hh_sfc_fragment_match_order_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhSfcFragmentMatchOrderListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.filter_background;
      FrameLayout filterBackground = rootView.findViewById(id);
      if (filterBackground == null) {
        break missingId;
      }
      id = R.id.filter_layout;
      SFCFilterLayout filterLayout = rootView.findViewById(id);
      if (filterLayout == null) {
        break missingId;
      }
      id = R.id.tip_view;
      TextView tipView = rootView.findViewById(id);
      if (tipView == null) {
        break missingId;
      }
      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }
      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.refresh_button;
      TextView refreshButton = rootView.findViewById(id);
      if (refreshButton == null) {
        break missingId;
      }
      id = R.id.relocation_button;
      TextView relocationButton = rootView.findViewById(id);
      if (relocationButton == null) {
        break missingId;
      }
      return new HhSfcFragmentMatchOrderListBinding((SFCPageView) rootView, filterBackground, filterLayout, tipView,
          refreshLayout, recyclerView, refreshButton, relocationButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
