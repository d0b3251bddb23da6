package com.didi.sdk.business.core.sfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.didi.sdk.business.core.sfc.R;

/** Holds the views of hh_sfc_layout_around_city_view, found once by bind(). */
public final class HhSfcLayoutAroundCityViewBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView title;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView cityList;

  private HhSfcLayoutAroundCityViewBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView title, @NonNull androidx.recyclerview.widget.RecyclerView cityList) {
    this.rootView = rootView;
    this.title = title;
    this.cityList = cityList;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhSfcLayoutAroundCityViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhSfcLayoutAroundCityViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hh_sfc_layout_around_city_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhSfcLayoutAroundCityViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title;
      android.widget.TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }
      id = R.id.city_list;
      androidx.recyclerview.widget.RecyclerView cityList = rootView.findViewById(id);
      if (cityList == null) {
        break missingId;
      }
      return new HhSfcLayoutAroundCityViewBinding((android.widget.LinearLayout) rootView, title, cityList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
