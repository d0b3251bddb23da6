/*
 * Binds the order-list footer layout, exposing its FrameLayout root and a single KfTextView,
 * refreshTipsBtn. Inflation always goes through bind, which throws a NullPointerException naming
 * the resource if refreshTipsBtn is not found under the root.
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
import com.didi.sdk.tools.widgets.KfTextView;

public final class OrderListFooterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final KfTextView refreshTipsBtn;

  private OrderListFooterBinding(@NonNull FrameLayout rootView, @NonNull KfTextView refreshTipsBtn) {
    this.rootView = rootView;
    this.refreshTipsBtn = refreshTipsBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderListFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderListFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated view is added to parent only when attachToParent is true. Callers of the
    // one-argument overload get a view with no parent and must add it themselves.
    View root = inflater.inflate(R.layout.hh_orderselector_layout_order_list_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderListFooterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.refreshTipsBtn;
      KfTextView refreshTipsBtn = rootView.findViewById(id);
      if (refreshTipsBtn == null) {
        break missingId;
      }

      // The cast requires the footer layout's root element to be a FrameLayout.
      return new OrderListFooterBinding((FrameLayout) rootView, refreshTipsBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
