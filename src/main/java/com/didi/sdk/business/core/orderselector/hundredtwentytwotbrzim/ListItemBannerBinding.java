/*
 * Binds the list-item banner layout, whose FrameLayout root doubles as the banner container, and
 * exposes its HhBannerView child. The inflate overloads build the layout and pass its root to
 * bind. bind checks for the one required child and throws with that child's resource name if it is
 * absent.
 */
package com.didi.sdk.business.core.orderselector.hundredtwentytwotbrzim;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.didi.sdk.business.core.orderselector.R;
import com.didi.sdk.business.view.banner.HhBannerView;

public final class ListItemBannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final HhBannerView hhBannerView;

  private ListItemBannerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout bannerContainer, @NonNull HhBannerView hhBannerView) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.hhBannerView = hhBannerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the view to parent only when attachToParent is true; otherwise
    // parent serves only to resolve layout parameters.
    View root = inflater.inflate(R.layout.hh_orderselector_layout_list_item_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemBannerBinding bind(@NonNull View rootView) {
    // The root view itself serves as the banner container.
    FrameLayout bannerContainer = (FrameLayout) rootView;
    int id;
    missingId: {
      // Only hhBannerView needs a lookup; bannerContainer comes from the root cast above.
      id = R.id.hhBannerView;
      HhBannerView hhBannerView = rootView.findViewById(id);
      if (hhBannerView == null) {
        break missingId;
      }

      // rootView and bannerContainer refer to the same object, so getRoot() and bannerContainer
      // return the same view.
      return new ListItemBannerBinding((FrameLayout) rootView, bannerContainer, hhBannerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
