/*
 * Connects the float-window layout to typed view fields. inflate() builds the view tree from
 * R.layout.hh_assistant_window_layout_float_window and passes its root to bind(). bind() finds
 * five child views by id and stores them together with the root. Either path returns a fully
 * populated binding or throws, so every public field is non-null once a binding exists.
 */
package com.didi.sdk.business.core.assistantwindow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.didi.sdk.business.core.assistantwindow.R;
import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.NetImageView;

public final class AssistantWindowLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final NetImageView assistantLogoView;

  @NonNull
  public final AppCompatImageView bgView;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final KfTextView msgView;

  @NonNull
  public final KfTextView titleView;

  /**
   * The constructor is private, so bind() is the only way to build an instance, and it first
   * checks every view for null.
   */
  private AssistantWindowLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull NetImageView assistantLogoView, @NonNull AppCompatImageView bgView,
      @NonNull AppCompatImageView iconView, @NonNull KfTextView msgView,
      @NonNull KfTextView titleView) {
    this.rootLayout = rootView;
    this.assistantLogoView = assistantLogoView;
    this.bgView = bgView;
    this.iconView = iconView;
    this.msgView = msgView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static AssistantWindowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssistantWindowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToParent false, and the view is added by hand
    // below. Layout params from parent are still applied, and bind() receives the inflated root
    // rather than the parent that inflate(..., true) would return.
    View root = inflater.inflate(R.layout.hh_assistant_window_layout_float_window, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this line throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssistantWindowLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // Every failed lookup breaks out of this labeled block, and only a complete set of five views
    // reaches the return.
    missingId: {
      id = R.id.assistant_logo_view;
      NetImageView assistantLogoView = rootView.findViewById(id);
      if (assistantLogoView == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      AppCompatImageView bgView = rootView.findViewById(id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      AppCompatImageView iconView = rootView.findViewById(id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      KfTextView msgView = rootView.findViewById(id);
      if (msgView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      KfTextView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type throws a
      // ClassCastException.
      return new AssistantWindowLayoutBinding((RelativeLayout) rootView, assistantLogoView, bgView,
          iconView, msgView, titleView);
    }
    // getResourceName turns the failing id into its package:type/name form, so the message names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
