package com.didi.sdk.business.core.sfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.didi.sdk.business.core.sfc.R;
import com.didi.sdk.tools.widgets.NetImageView;

/** Holds the views of hh_sfc_fragment_unsigned, found once by bind(). */
public final class HhSfcFragmentUnsignedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView topBg;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final NetImageView nivImg;

  @NonNull
  public final ImageView checkBox;

  @NonNull
  public final TextView agreementLink;

  @NonNull
  public final TextView submitBtn;

  private HhSfcFragmentUnsignedBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView topBg,
      @NonNull ScrollView scrollView, @NonNull NetImageView nivImg, @NonNull ImageView checkBox,
      @NonNull TextView agreementLink, @NonNull TextView submitBtn) {
    this.rootView = rootView;
    this.topBg = topBg;
    this.scrollView = scrollView;
    this.nivImg = nivImg;
    this.checkBox = checkBox;
    this.agreementLink = agreementLink;
    this.submitBtn = submitBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhSfcFragmentUnsignedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhSfcFragmentUnsignedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hh_sfc_fragment_unsigned, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhSfcFragmentUnsignedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.top_bg;
      ImageView topBg = rootView.findViewById(id);
      if (topBg == null) {
        break missingId;
      }
      id = R.id.scroll_view;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }
      id = R.id.niv_img;
      NetImageView nivImg = rootView.findViewById(id);
      if (nivImg == null) {
        break missingId;
      }
      id = R.id.check_box;
      ImageView checkBox = rootView.findViewById(id);
      if (checkBox == null) {
        break missingId;
      }
      id = R.id.agreement_link;
      TextView agreementLink = rootView.findViewById(id);
      if (agreementLink == null) {
        break missingId;
      }
      id = R.id.submit_btn;
      TextView submitBtn = rootView.findViewById(id);
      if (submitBtn == null) {
        break missingId;
      }
      return new HhSfcFragmentUnsignedBinding((ConstraintLayout) rootView, topBg, scrollView, nivImg,
          checkBox, agreementLink, submitBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
