/*
 * Binds the views of the hh_carstatus_order_boom_intercept_dialog layout to typed final fields: a
 * ConstraintLayout root holding two text buttons, a close image, a title and a height-capped
 * recycler list. Either inflate overload inflates the layout and passes the root to bind. bind
 * looks up each child id and builds the binding only when all five views are present, and getRoot
 * returns that same root view.
 */
package com.didi.sdk.business.core.carstatus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.carstatus.R;
import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.recyclerview.MaxHeightRecyclerView;

public final class HhCarstatusOrderBoomInterceptDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final KfTextView leftButton;

  @NonNull
  public final KfTextView rightButton;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final KfTextView titleView;

  @NonNull
  public final MaxHeightRecyclerView privilegeList;

  public HhCarstatusOrderBoomInterceptDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull KfTextView leftButton, @NonNull KfTextView rightButton, @NonNull ImageView closeButton,
      @NonNull KfTextView titleView, @NonNull MaxHeightRecyclerView privilegeList) {
    this.rootView = rootView;
    this.leftButton = leftButton;
    this.rightButton = rightButton;
    this.closeButton = closeButton;
    this.titleView = titleView;
    this.privilegeList = privilegeList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhCarstatusOrderBoomInterceptDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhCarstatusOrderBoomInterceptDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent supply layout params; the
    // root is added by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.hh_carstatus_order_boom_intercept_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhCarstatusOrderBoomInterceptDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Ids are checked in a fixed order (left button, right button, close, title, list), so if both
    // buttons are absent the error names hh_left_button.
    missingId: {
      id = R.id.hh_left_button;
      KfTextView leftButton = ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = R.id.hh_right_button;
      KfTextView rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.ktv_title;
      KfTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.rv_privilege_list;
      MaxHeightRecyclerView privilegeList = ViewBindings.findChildViewById(rootView, id);
      if (privilegeList == null) {
        break missingId;
      }

      // The cast needs the layout root to be a ConstraintLayout; any other root type makes bind
      // throw ClassCastException instead of returning.
      return new HhCarstatusOrderBoomInterceptDialogBinding((ConstraintLayout) rootView,
          leftButton, rightButton, closeButton, titleView, privilegeList);
    }
    // This point is reached only through a break, so id still holds the first lookup that returned
    // null, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
