/*
 * Binds the assign-order fragment layout: a ConstraintLayout root holding thirteen required child
 * views. These include the card background, map frame, Lottie animation, grab, continue and refuse
 * buttons, a spacer and two category images. inflate() builds the view tree and passes it to
 * bind(). bind() looks up each child by id in a fixed order. It either returns a binding holding
 * all of them or throws an exception naming the first id it could not find. All fields are final
 * and are set once in the constructor.
 */
package com.didi.sdk.business.core.broadorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.didi.sdk.business.core.broadorder.R;
import com.didi.sdk.business.core.broadorder.view.view.BroadOrderButton;
import com.didi.sdk.business.core.broadorder.view.view.BroadOrderGrabButton;
import com.didi.sdk.business.core.broadorder.view.view.OrderCardInfoView;
import com.didi.sdk.tools.widgets.AutoFitNetImageView;
import com.didi.sdk.tools.widgets.NetImageView;
import com.didi.sdk.tools.widgets.RoundImageView;

public final class HhBroadorderFragmentBroadAssignOrderBinding implements ViewBinding {
  /**
   * The layout's root; bind() casts the inflated root to ConstraintLayout to fill this field.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RoundImageView broadOrderCardBg;

  @NonNull
  public final FrameLayout broadOrderShowOrderMap;

  @NonNull
  public final NetImageView broadOrderTopBigTag;

  @NonNull
  public final FrameLayout broadorderCardAnimalBg;

  @NonNull
  public final FrameLayout broadorderCardLayout;

  @NonNull
  public final LottieAnimationView broadorderCardLottieView;

  @NonNull
  public final BroadOrderGrabButton btnBroadOrderGrab;

  @NonNull
  public final BroadOrderButton btnContinue;

  @NonNull
  public final BroadOrderButton btnRefuse;

  @NonNull
  public final Space marginSpacer;

  /**
   * nivTopCategory and nivTopCategory1 are two separate views of the same type with distinct ids.
   */
  @NonNull
  public final AutoFitNetImageView nivTopCategory;

  @NonNull
  public final AutoFitNetImageView nivTopCategory1;

  @NonNull
  public final OrderCardInfoView viewBroadOrderCard;

  /**
   * Stores each view as given without checking it; bind() is the path that guarantees none of them
   * is null.
   */
  public HhBroadorderFragmentBroadAssignOrderBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundImageView broadOrderCardBg, @NonNull FrameLayout broadOrderShowOrderMap,
      @NonNull NetImageView broadOrderTopBigTag, @NonNull FrameLayout broadorderCardAnimalBg,
      @NonNull FrameLayout broadorderCardLayout,
      @NonNull LottieAnimationView broadorderCardLottieView,
      @NonNull BroadOrderGrabButton btnBroadOrderGrab, @NonNull BroadOrderButton btnContinue,
      @NonNull BroadOrderButton btnRefuse, @NonNull Space marginSpacer,
      @NonNull AutoFitNetImageView nivTopCategory,
      @NonNull AutoFitNetImageView nivTopCategory1,
      @NonNull OrderCardInfoView viewBroadOrderCard) {
    this.rootView = rootView;
    this.broadOrderCardBg = broadOrderCardBg;
    this.broadOrderShowOrderMap = broadOrderShowOrderMap;
    this.broadOrderTopBigTag = broadOrderTopBigTag;
    this.broadorderCardAnimalBg = broadorderCardAnimalBg;
    this.broadorderCardLayout = broadorderCardLayout;
    this.broadorderCardLottieView = broadorderCardLottieView;
    this.btnBroadOrderGrab = btnBroadOrderGrab;
    this.btnContinue = btnContinue;
    this.btnRefuse = btnRefuse;
    this.marginSpacer = marginSpacer;
    this.nivTopCategory = nivTopCategory;
    this.nivTopCategory1 = nivTopCategory1;
    this.viewBroadOrderCard = viewBroadOrderCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhBroadorderFragmentBroadAssignOrderBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhBroadorderFragmentBroadAssignOrderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always inflates unattached, then adds the root to parent itself if asked. If attachToParent
    // is true and parent is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.hh_broadorder_fragment_broad_assign_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhBroadorderFragmentBroadAssignOrderBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a failed lookup it still names the missing
    // view for the error message.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return and falling through
    // to the throw below. The label and the later string variable share a name, which Java allows
    // because labels and variables live in separate namespaces.
    missingId: {
      id = R.id_2.broad_order_card_bg;
      // findChildViewById searches the views under rootView and returns null when none has this
      // id, which triggers the break.
      RoundImageView broadOrderCardBg = ViewBindings.findChildViewById(rootView, id);
      if (broadOrderCardBg == null) {
        break missingId;
      }

      id = R.id_2.broad_order_show_order_map;
      FrameLayout broadOrderShowOrderMap = ViewBindings.findChildViewById(rootView, id);
      if (broadOrderShowOrderMap == null) {
        break missingId;
      }

      id = R.id_2.broad_order_top_big_tag;
      NetImageView broadOrderTopBigTag = ViewBindings.findChildViewById(rootView, id);
      if (broadOrderTopBigTag == null) {
        break missingId;
      }

      id = R.id_2.broadorder_card_animal_bg;
      FrameLayout broadorderCardAnimalBg = ViewBindings.findChildViewById(rootView, id);
      if (broadorderCardAnimalBg == null) {
        break missingId;
      }

      id = R.id_2.broadorder_card_layout;
      FrameLayout broadorderCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (broadorderCardLayout == null) {
        break missingId;
      }

      id = R.id_2.broadorder_card_lottie_view;
      LottieAnimationView broadorderCardLottieView = ViewBindings.findChildViewById(rootView, id);
      if (broadorderCardLottieView == null) {
        break missingId;
      }

      // Lookup order decides which id is reported when several views are missing, because only the
      // first miss is named. For example, if both the grab and refuse buttons are absent, the
      // error names the grab button's id.
      id = R.id_2.btn_broad_order_grab;
      BroadOrderGrabButton btnBroadOrderGrab = ViewBindings.findChildViewById(rootView, id);
      if (btnBroadOrderGrab == null) {
        break missingId;
      }

      id = R.id_2.btn_continue;
      BroadOrderButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id_2.btn_refuse;
      BroadOrderButton btnRefuse = ViewBindings.findChildViewById(rootView, id);
      if (btnRefuse == null) {
        break missingId;
      }

      // This Space view is required like the others: if it is absent, bind() throws.
      id = R.id_2.marginSpacer;
      Space marginSpacer = ViewBindings.findChildViewById(rootView, id);
      if (marginSpacer == null) {
        break missingId;
      }

      id = R.id_2.niv_top_category;
      AutoFitNetImageView nivTopCategory = ViewBindings.findChildViewById(rootView, id);
      if (nivTopCategory == null) {
        break missingId;
      }

      id = R.id_2.niv_top_category1;
      AutoFitNetImageView nivTopCategory1 = ViewBindings.findChildViewById(rootView, id);
      if (nivTopCategory1 == null) {
        break missingId;
      }

      // This is the last lookup; getting past it means all thirteen views were found.
      id = R.id_2.view_broad_order_card;
      OrderCardInfoView viewBroadOrderCard = ViewBindings.findChildViewById(rootView, id);
      if (viewBroadOrderCard == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a ConstraintLayout, even
      // when every child was found.
      return new HhBroadorderFragmentBroadAssignOrderBinding((ConstraintLayout) rootView,
          broadOrderCardBg, broadOrderShowOrderMap, broadOrderTopBigTag, broadorderCardAnimalBg,
          broadorderCardLayout, broadorderCardLottieView, btnBroadOrderGrab, btnContinue,
          btnRefuse, marginSpacer, nivTopCategory, nivTopCategory1, viewBroadOrderCard);
    }
    // Reached only through a break. getResourceName turns the numeric id into its resource name
    // and throws Resources.NotFoundException if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
