/*
 * Binds the views of the activity_validate_id_card layout to typed fields. inflate builds the view
 * tree and hands it to bind, which looks up each required child by id and fails fast if any is
 * absent. The root must be a ConstraintLayout because bind casts it, and getRoot returns that same
 * view.
 */
package com.didi.sdk.foundation.passport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.didi.sdk.foundation.passport.R;

public final class ActivityValidateIdCardBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final EditText etIdNum;

  public final ImageView ivBack;

  public final TextView tvNext;

  public final TextView tvTitle;

  public final View vDivider;

  private ActivityValidateIdCardBinding(ConstraintLayout rootView,
      EditText etIdNum, ImageView ivBack, TextView tvNext,
      TextView tvTitle, View vDivider) {
    this.rootView = rootView;
    this.etIdNum = etIdNum;
    this.ivBack = ivBack;
    this.tvNext = tvNext;
    this.tvTitle = tvTitle;
    this.vDivider = vDivider;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityValidateIdCardBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityValidateIdCardBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach false and added afterwards, so bind always receives the
    // layout's own root rather than the parent. parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_validate_id_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityValidateIdCardBinding bind(View rootView) {
    // Each lookup records its id so the error names the first missing view
    int id;
    // The labeled block is left by break as soon as a lookup returns null, with id still holding
    // that view's id. The return inside the block runs only when all five views are found.
    missingId: {
      id = R.id.et_id_num;
      EditText etIdNum = rootView.findViewById(id);
      if (etIdNum == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = rootView.findViewById(id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_divider;
      View vDivider = rootView.findViewById(id);
      if (vDivider == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a ConstraintLayout.
      return new ActivityValidateIdCardBinding((ConstraintLayout) rootView, etIdNum, ivBack,
          tvNext, tvTitle, vDivider);
    }
    // This is reached only through break. getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
