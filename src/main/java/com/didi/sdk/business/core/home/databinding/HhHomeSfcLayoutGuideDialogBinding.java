package com.didi.sdk.business.core.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.didi.sdk.business.core.home.R;

/**
 * Holds the SFC guide dialog's views, found once by bind().
 */
public final class HhHomeSfcLayoutGuideDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnKnown;

  @NonNull
  public final FrameLayout flContent;

  private HhHomeSfcLayoutGuideDialogBinding(@NonNull FrameLayout rootView,
      @NonNull TextView btnKnown, @NonNull FrameLayout flContent) {
    this.rootView = rootView;
    this.btnKnown = btnKnown;
    this.flContent = flContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhHomeSfcLayoutGuideDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhHomeSfcLayoutGuideDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hh_home_sfc_layout_guide_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhHomeSfcLayoutGuideDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_known;
      TextView btnKnown = rootView.findViewById(id);
      if (btnKnown == null) {
        break missingId;
      }

      id = R.id.fl_content;
      FrameLayout flContent = rootView.findViewById(id);
      if (flContent == null) {
        break missingId;
      }

      return new HhHomeSfcLayoutGuideDialogBinding((FrameLayout) rootView, btnKnown, flContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
