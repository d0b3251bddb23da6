/*
 * Binds the views of the instant error-page layout to typed fields, so callers reach them without
 * their own lookups. Both inflate overloads build the layout detached and hand its root to bind.
 * bind looks up the five required child views by ID and fails on the first one that is absent.
 * getRoot returns the FrameLayout that was inflated or passed to bind.
 */
package com.didi.sdk.business.core.orderselector.hundredtwentytwotbrzim;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.didi.sdk.business.core.orderselector.R;
import com.didi.sdk.business.orderselector.view.widgets.OrderSelectorBannerView;
import com.didi.sdk.tools.widgets.KfTextView;

public final class ErrorPageForInstantBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final OrderSelectorBannerView bannerView;

  @NonNull
  public final AppCompatImageView noticeIconView;

  @NonNull
  public final KfTextView noticeMsgView;

  @NonNull
  public final KfTextView noticeRetryBtn;

  @NonNull
  public final KfTextView noticeTitleView;

  private ErrorPageForInstantBinding(@NonNull FrameLayout rootView,
      @NonNull OrderSelectorBannerView bannerView, @NonNull AppCompatImageView noticeIconView,
      @NonNull KfTextView noticeMsgView, @NonNull KfTextView noticeRetryBtn,
      @NonNull KfTextView noticeTitleView) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.noticeIconView = noticeIconView;
    this.noticeMsgView = noticeMsgView;
    this.noticeRetryBtn = noticeRetryBtn;
    this.noticeTitleView = noticeTitleView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorPageForInstantBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout parameters are not resolved against any container, and
    // the view is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ErrorPageForInstantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets the parent supply layout parameters. The view
    // is then added by hand before bind runs, so parent must be non-null whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.hh_orderselector_layout_error_page_for_instant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorPageForInstantBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before the null check, so breaking out of the labeled block
    // leaves id holding the first missing view. Checks run in the order bannerView,
    // noticeIconView, noticeMsgView, noticeRetryBtn, noticeTitleView.
    missingId: {
      id = R.id.bannerView;
      OrderSelectorBannerView bannerView = rootView.findViewById(id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.noticeIconView;
      AppCompatImageView noticeIconView = rootView.findViewById(id);
      if (noticeIconView == null) {
        break missingId;
      }

      id = R.id.noticeMsgView;
      KfTextView noticeMsgView = rootView.findViewById(id);
      if (noticeMsgView == null) {
        break missingId;
      }

      id = R.id.noticeRetryBtn;
      KfTextView noticeRetryBtn = rootView.findViewById(id);
      if (noticeRetryBtn == null) {
        break missingId;
      }

      id = R.id.noticeTitleView;
      KfTextView noticeTitleView = rootView.findViewById(id);
      if (noticeTitleView == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a FrameLayout.
      return new ErrorPageForInstantBinding((FrameLayout) rootView, bannerView, noticeIconView,
          noticeMsgView, noticeRetryBtn, noticeTitleView);
    }
    // Turns the ID into its full resource name in package:type/entry form, so the exception names
    // the exact missing view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
