/*
 * Binds a layout whose root is itself a FrameLayout and exposes that one view under two names.
 * inflate() creates the view tree and hands it to bind(), which checks the root and casts it.
 */
package com.didi.sdk.business.core.broadorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.didi.sdk.business.core.broadorder.R;

public final class HhBroadorderActivityBoradOrderBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  public HhBroadorderActivityBoradOrderBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container) {
    this.rootView = rootView;
    // container is the same FrameLayout object as rootView, because bind() passes the root for
    // both.
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhBroadorderActivityBoradOrderBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhBroadorderActivityBoradOrderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching so that the root itself is returned rather than the parent. If
    // attachToParent is true and parent is null, the addView call throws NullPointerException.
    View root = inflater.inflate(R.layout.hh_broadorder_activity_borad_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhBroadorderActivityBoradOrderBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a FrameLayout.
    FrameLayout container = (FrameLayout) rootView;

    return new HhBroadorderActivityBoradOrderBinding((FrameLayout) rootView,
        container);
  }
}
