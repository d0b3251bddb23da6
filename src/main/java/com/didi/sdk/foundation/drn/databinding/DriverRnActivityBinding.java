/*
 * View binding for the hh_drn_activity_driver_rn layout, whose root FrameLayout is also exposed as
 * the layout field. inflate builds the view from the resource and optionally attaches it, then
 * hands the root to bind, which wraps it.
 */
package com.didi.sdk.foundation.drn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.didi.sdk.foundation.drn.R;

import java.util.Objects;

public final class DriverRnActivityBinding implements ViewBinding {
  public final FrameLayout layout;

  private final FrameLayout rootView;

  private DriverRnActivityBinding(FrameLayout rootView, FrameLayout layout) {
    this.rootView = rootView;
    this.layout = layout;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static DriverRnActivityBinding inflate(LayoutInflater inflater) {
    // With no parent, the XML layout params of the root are not resolved against any container.
    return inflate(inflater, null, false);
  }

  public static DriverRnActivityBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false and attaches manually afterwards. So when attachToParent is
    // true, parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.hh_drn_activity_driver_rn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DriverRnActivityBinding bind(View rootView) {
    if (rootView == null) {
      // For a null root, requireNonNull throws NullPointerException with the message "rootView".
      Objects.requireNonNull(rootView, "rootView");
    }

    // The root itself is the layout, so both fields refer to the same FrameLayout. A root of
    // another type throws ClassCastException here.
    FrameLayout layout = (FrameLayout) rootView;
    return new DriverRnActivityBinding((FrameLayout) rootView, layout);
  }
}
