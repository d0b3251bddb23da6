/*
 * Builds the trip-end detail screen inside a container supplied by its activity, fills it from a
 * TripEndDetail, and sets up the bottom buttons that finish, discard or leave the order. The page
 * is expected to call setPresenter first, then onCreateSubView, which inflates the layout, caches
 * every sub-view and only then starts the presenter. Order and travel ids and the customer link
 * are stored through setters and read later by bindHeaderView, bindEvaluate and the fee-detail
 * click, so they need to be set before those run. bindHeaderView fills pay status and fee and then
 * runs every section binder; showFeeDetail reruns the section binders without the header, order
 * view or evaluate card.
 */
package com.peltelin.driver.order_serving.tripend.view;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.didi.sdk.business.api.HttpManager;
import com.didi.sdk.business.api.HttpRequest2;
import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.didi.sdk.business.core.home.api.HomeStateService;
import com.didi.sdk.foundation.tools.ExtFunUtilKt;
import com.didi.sdk.tools.utils.ActivityUtils;
import com.didi.sdk.tools.utils.SwitchUtil;
import com.didi.sdk.tools.utils.TextUtil;
import com.didi.sdk.tools.utils.UrlUtil;
import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.NetImageView;
import com.peltelin.driver.R;
import com.peltelin.driver.base.RawActivity;
import com.peltelin.driver.order_serving.ServingOmegaUtil;
import com.peltelin.driver.order_serving.serving.component.scenecard.model.RightCard;
import com.peltelin.driver.order_serving.serving.model.TagEntity;
import com.peltelin.driver.order_serving.tripend.TripEndContract;
import com.peltelin.driver.order_serving.tripend.TripEndController;
import com.peltelin.driver.order_serving.tripend.component.evaluate.EvaluateComponent;
import com.peltelin.driver.order_serving.tripend.component.evaluate.model.EvaluateInfo;
import com.peltelin.driver.order_serving.tripend.component.evaluate.model.FeedbackQuestionnaire;
import com.peltelin.driver.order_serving.tripend.component.evaluate.model.SurpriseIncomeInfo;
import com.peltelin.driver.order_serving.tripend.pojo.TripEndDetail;
import com.peltelin.driver.order_serving.tripend.presenter.TripEndDetailPresenter;
import com.peltelin.driver.order_serving.tripend.widget.BottomButtonsView;
import com.peltelin.driver.ui.RideTextView;
import com.peltelin.driver.ui.tag.CustomTagFlowLayout;
import com.peltelin.driver.util.ConfigUtil;
import com.peltelin.driver.util.StringUtils;
import com.peltelin.driver.util.ToastUtil;
import com.peltelin.driver.util.TrackUtil;

import tagflow.TagItem;

import java.util.ArrayList;
import java.util.List;

import router.PageRouter;

import costurl.OrderCostUrls;

/**
 * View for display detail info
 */
public class TripEndDetailView implements TripEndContract.DetailView {

    /**
     * presenter
     */
    public TripEndContract.DetailPresenter mPresenter;
    /**
     * 端类型
     */
    public int mScene;
    /**
     * Read by bindEvaluate and the fee-detail click; set only through setOrderIds, so it stays
     * null until that is called.
     */
    public String mOrderId;
    /**
     * Passed to the order view and evaluate card; bindEvaluate sends an empty string when this is
     * still null.
     */
    public String mTravelId;

    /**
     * 卡片布局容器
     */
    public ViewGroup mRoot;

    /**
     * Inflate of layout
     */
    public LayoutInflater mInflater;

    /**
     * 底部按钮
     */
    public BottomButtonsView mBtnsView;
    /**
     * Handed to the order view in bindHeaderView, so setCustomerLink has to run before that call
     * for the link to show.
     */
    public String mCustomerLink;
    /**
     * Flow layout for the order's tag entities; bindTags always resets it, even to an empty list.
     */
    public CustomTagFlowLayout mTagLayout;

    /**
     * Horizontal list of top tags; it gets a new adapter and layout manager each time bindTopTags
     * has tags to show.
     */
    public RecyclerView topTagRecyclerView;
    /**
     * Container of the right card; its background comes from an image loaded asynchronously in
     * bindRightCard.
     */
    public ConstraintLayout mRightCardLayout;
    public KfTextView mRightCardTitle;
    public KfTextView mRightCardContent;
    public NetImageView mRightCardIcon;
    /**
     * Fee tips row, hidden whenever the detail has no tips text.
     */
    public LinearLayout mFeeTipsLayout;
    public NetImageView mFeeTipsIcon;
    public KfTextView mFeeTips;
    /**
     * Holds the pick-up fee tag filled by bindCouponTag.
     */
    public ConstraintLayout mCouponLayout;
    public NetImageView mCouponIcon;
    public KfTextView mCouponText;
    public KfTextView mCouponDesc;
    /**
     * Parent for the inflated common card rows; emptied before each rebind so rows are not
     * duplicated.
     */
    public LinearLayout mCommonCardLayout;
    /**
     * Evaluate card; bindEvaluate chooses between its questionnaire view and its satisfaction
     * view.
     */
    public EvaluateComponent mEvaluateCard;
    public SurpriseIncomeInfoView mSurpriseIncomeInfo;

    /**
     * Activity var
     */
    public TripEndActivity mActivity;

    /**
     * The scene argument is not stored here; mScene is set only through setScene.
     */
    public TripEndDetailView(TripEndActivity activity, int scene) {
        mActivity = activity;
    }

    @Override
    public void setPresenter(TripEndContract.DetailPresenter presenter) {
        // Must run before onCreateSubView, which calls mPresenter.onCreate() with no null check.
        mPresenter = presenter;
    }

    /**
     * Inflates with attachToRoot true, so the layout is added straight into parent and mRoot is
     * that parent, which every later findViewById searches.
     */
    @Override
    public void onCreateSubView(LayoutInflater inflater, @NonNull ViewGroup parent) {
        mInflater = inflater;
        mRoot = parent;
        inflater.inflate(R.layout.hh_main_layout_trip_end_detail, parent, true);
        topTagRecyclerView = mRoot.findViewById(R.id.tag_recycler);
        mRightCardLayout = mRoot.findViewById(R.id.right_card_layout);
        mRightCardTitle = mRoot.findViewById(R.id.right_card_title);
        mRightCardContent = mRoot.findViewById(R.id.right_card_content);
        mRightCardIcon = mRoot.findViewById(R.id.right_card_icon);
        mFeeTipsLayout = mRoot.findViewById(R.id.trip_end_fee_tips_layout);
        mFeeTipsIcon = mRoot.findViewById(R.id.trip_end_fee_tips_icon);
        mFeeTips = mRoot.findViewById(R.id.trip_end_fee_tips);
        mBtnsView = mRoot.findViewById(R.id.bottom_btns);
        mTagLayout = mRoot.findViewById(R.id.tfl_tag_flow_layout);
        mCouponLayout = mRoot.findViewById(R.id.coupon_layout);
        mCouponIcon = mRoot.findViewById(R.id.coupon_icon);
        mCouponText = mRoot.findViewById(R.id.coupon_text);
        mCouponDesc = mRoot.findViewById(R.id.coupon_desc);
        mCommonCardLayout = mRoot.findViewById(R.id.ll_common_cards);
        mEvaluateCard = mRoot.findViewById(R.id.component_evaluate_card);
        mSurpriseIncomeInfo = mRoot.findViewById(R.id.surprise_income_card);
        // Started only after every view field is looked up, so any bind call the presenter makes
        // from here finds those fields assigned.
        mPresenter.onCreate();
    }

    /** Nothing to do once the page has attached the view. */
    @Override
    public void onViewAttached() {
    }

    /**
     * Pausing the page is forwarded to the presenter as onNavigateClick, not as a pause callback.
     */
    @Override
    public void onPause() {
        mPresenter.onNavigateClick();
    }

    /**
     * Both steps are null-checked because destroy can arrive before onCreateSubView assigned mRoot
     * or before a presenter was set; clearing mRoot empties the container owned by the activity.
     */
    @Override
    public void onDestroy() {
        if (mRoot != null) {
            mRoot.removeAllViews();
        }

        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    @Override
    public RawActivity getActivity() {
        return mActivity;
    }

    /**
     * A null detail gives style 0 and adds no buttons; a non-null one goes through
     * computeButtonStyle, which may add buttons as a side effect.
     */
    @Override
    public void showDetail(TripEndDetail data) {
        if (data != null) {
            mBtnsView.setStyle(computeButtonStyle(data));
        } else {
            mBtnsView.setStyle(0);
        }
    }

    /**
     * Ignores its argument and decides from the parent's scene: for any scene other than 1 it adds
     * the online or offline button pair and returns style 3, and for scene 1 it adds nothing and
     * returns 0.
     */
    @BottomButtonsView.Style
    public final int computeButtonStyle(TripEndDetail data) {
        if (1 != mPresenter.getParent().getScene()) {
            if (OnlineStateBusinessService.getInstance().isOnline()) {
                showOnlineButtons();
            } else {
                showOfflineButtons();
            }
            return 3;
        } else {
            return 0;
        }
    }

    /**
     * Adds a primary finish button guarded against fast double clicks and a secondary discard
     * button with no such guard, then asks the presenter to collapse the detail.
     */
    private void showOnlineButtons() {
        mPresenter.onShowOnlineButtons();
        mBtnsView.addPrimaryButton(R.string.hh_main_trip_end_order_done, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SwitchUtil.isFastDoubleClick()) {
                    return;
                }
                TrackUtil.trackFinishOrderClick("trip_end");
                mPresenter.finishOrder();
            }
        });

        mBtnsView.addSecondaryButton(R.string.hh_main_trip_end_order_discard, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TrackUtil.trackDiscardOrderClick("trip_end");
                mPresenter.discardOrder();
            }
        });

        mPresenter.onDetailCollapse();
    }

    /**
     * Used when the driver is no longer online: one button finishes the order and then goes
     * offline, the other leaves the page.
     */
    private void showOfflineButtons() {
        mBtnsView.addSecondaryButton(R.string.hh_main_trip_end_order_offline_done, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SwitchUtil.isFastDoubleClick()) {
                    return;
                }
                TrackUtil.trackFinishOrderClick("trip_end");
                mPresenter.finishOrder();

                // Runs after finishOrder is requested, so the finish call is made before the
                // driver is switched offline.
                HomeStateService.getInstance().setOffline();    // 下线
            }
        });

        mBtnsView.addPrimaryButton(R.string.hh_main_trip_end_order_offline_go_home, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SwitchUtil.isFastDoubleClick()) {
                    return;
                }

                // If the trip has ended but the service still reports online, the two states
                // disagree; the page stays, reports it and expands the detail instead of closing.
                if (TripEndDetailPresenter.isTripEnded()
                        && OnlineStateBusinessService.getInstance().isOnline()) {
                    // 在线状态不一致时不退出
                    TripEndDetailPresenter.reportOnlineStatusDisagree();
                    Logger2.getInstance().info("TripEndDetailView -> onClick endOffed bottomBtn, online status disagree");
                    mPresenter.onDetailExpand();
                } else {
                    // 退出当前界面
                    mActivity.finish();
                    // The activity is finished first and then the router is asked to go back,
                    // followed by a navigation log.
                    PageRouter.getInstance().getNavigator().navigateBack(null);
                    ServingOmegaUtil.logNavBack("trip_end");
                }
            }
        });
    }


    /**
     * The sections under the page's own fee, pay state, order list and evaluate card: tags,
     * pick-up fee tag, common cards, right card, fee tips, top tags and the surprise income.
     */
    public void showFeeDetail(TripEndDetail detail) {
        // Both guards are needed because the section binders below dereference their views and the
        // detail without null checks.
        if (mRoot == null || detail == null) {
            return;
        }
        bindTags(detail);
        bindCouponTag(detail);
        bindCommonCards(detail);
        bindRightCard(detail);
        bindFeeTips(detail);
        bindTopTags(detail);
        bindSurpriseIncome(detail.surpriseIncomeInfo);
    }

    /**
     * Only stores the link; it takes effect the next time bindHeaderView binds the order view.
     */
    public void setCustomerLink(String customerLink) {
        mCustomerLink = customerLink;
    }

    /**
     * 扩展-行程结束页面：头部UI
     *
     * @param detail detail
     */
    public void bindHeaderView(@NonNull final TripEndDetail detail) {
        // mRoot is null until onCreateSubView ran, so binding before that is skipped with a debug
        // log.
        if (mRoot == null) {
            Logger2.getInstance().debug("[trip_end][setHeaderView] NULL");
            return;
        }

        TripEndController controller = new TripEndController();

        // These views are looked up on every call instead of being cached in fields like the
        // section views.
        TextView mPayStatus = mRoot.findViewById(R.id.txt_pay_status);
        TextView mPayStatusMsg = mRoot.findViewById(R.id.txt_pay_status_msg);
        NetImageView mPayStatusImg = mRoot.findViewById(R.id.txt_pay_status_img);
        View responseFeeContainer = mRoot.findViewById(R.id.rl_cost_layout);
        TextView totalFee = responseFeeContainer.findViewById(R.id.txt_cost_value);
        TextView feeUnit = responseFeeContainer.findViewById(R.id.tv_fee_unit);
        ImageView arrowIcon = responseFeeContainer.findViewById(R.id.iv_fee_arrow);

        // 区分显示状态标题 和 额外的错误信息
        if (!StringUtils.isEmpty(detail.payStatusMessage)) {
            mPayStatusMsg.setVisibility(View.VISIBLE);
            mPayStatus.setText(controller.resolvePayText(detail));
            mPayStatusMsg.setText(detail.payStatusMessage);
        } else {
            mPayStatus.setText(controller.resolvePayText(detail));
            mPayStatusMsg.setVisibility(View.GONE);
        }

        if (!StringUtils.isEmpty(detail.driverLevelIcon)) {
            mPayStatusImg.setVisibility(View.VISIBLE);
            mPayStatusImg.setImageUrl(detail.driverLevelIcon);
        } else {
            mPayStatusImg.setVisibility(View.GONE);
        }

        // Stays false if parsing fails, so a bad total hides the fee block instead of crashing.
        boolean isFeeShow = false; // 金额是否展示
        try {
            // A null totalFee throws here and is caught below. With a dot it is parsed as a
            // double, so "12.50" shows and "0.00" hides; without one as an int, so "15" shows, "0"
            // hides, and text like "abc" or a value beyond int range throws and hides.
            if (detail.totalFee.contains(".")) {
                isFeeShow = (Double.parseDouble(detail.totalFee) > 0.00f);
            } else {
                isFeeShow = Integer.parseInt(detail.totalFee) > 0;
            }
        } catch (Exception e) {
            Logger2.getInstance().error("TripEndDetailView", "total_fee转换类型失败");
        }

        if (!StringUtils.isEmpty(detail.totalFee) && isFeeShow) {
            responseFeeContainer.setVisibility(View.VISIBLE);
            totalFee.setText(detail.totalFee);
            feeUnit.setText(
                    !StringUtils.isEmpty(detail.currencySymbol) ? detail.currencySymbol : mRoot.getContext().getResources().getString(com.peltelin.driver.R.string.hh_main_yuan));

            // The arrow and the click to open the fee breakdown are added only when the detail
            // says its fee detail may be shown.
            if (detail.isFeeDetailShown()) {
                arrowIcon.setVisibility(View.VISIBLE);
                responseFeeContainer.setOnClickListener(createFeeDetailListener());

            } else {
                arrowIcon.setVisibility(View.GONE);
            }

        } else {
            responseFeeContainer.setVisibility(View.GONE);
        }

        TripEndOrderView orderView = mRoot.findViewById(R.id.trip_end_order_view);
        // Reads mCustomerLink and mTravelId as they are now, so setCustomerLink and setOrderIds
        // must come before this call.
        orderView.bindOrder(detail.getOrderId(), "trip_end", mCustomerLink, mTravelId);

        // Same section binders as showFeeDetail, plus the evaluate card.
        bindTags(detail);
        bindCouponTag(detail);
        bindCommonCards(detail);
        bindRightCard(detail);
        bindFeeTips(detail);
        bindTopTags(detail);
        bindEvaluate(detail.evaluateInfo);
        bindSurpriseIncome(detail.surpriseIncomeInfo);
    }

    public final void bindRightCard(TripEndDetail detail) {
        // The card is shown only when it exists and has content; a card with only an icon or
        // background stays hidden.
        if (detail.rightCard != null && !StringUtils.isEmpty(detail.rightCard.getContent())) {
            final RightCard rightCard = detail.rightCard;
            mRightCardLayout.setVisibility(View.VISIBLE);
            // Glide is not started for a finishing activity; the rest of the card is still filled.
            if (!ActivityUtils.isActivityFinishing(getActivity())) {
                Glide.with(getActivity()).load(rightCard.getBackgroundUrl()).into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        mRightCardLayout.setBackground(resource);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
            }
            mRightCardTitle.setVisibility(View.GONE);
            // Content is formatted by formatBracketedText with the card's highlight colour,
            // falling back to a colour resource when that value cannot be used.
            mRightCardContent.setText(TextUtil.formatBracketedText(rightCard.getContent(),
                    15, ExtFunUtilKt.parseColorOrRes(rightCard.getHighlightColor(), R.color.color_FE2D21), true));
            mRightCardContent.setTextColor(ExtFunUtilKt.parseColorOrRes(rightCard.getTextColor(), R.color.color_000000));
            if (!TextUtils.isEmpty(rightCard.getIconUrl())) {
                mRightCardIcon.setImageUrl(rightCard.getIconUrl());
                mRightCardIcon.setVisibility(View.VISIBLE);
            } else {
                mRightCardIcon.setVisibility(View.GONE);
            }
        } else {
            mRightCardLayout.setVisibility(View.GONE);
        }
    }

    public final void bindCommonCards(TripEndDetail detail) {
        // A null or empty list hides the whole block and leaves any earlier rows in place under
        // the hidden layout.
        List<TripEndDetail.CommonCard> list = detail.commonCards;
        if (list == null || list.isEmpty()) {
            mCommonCardLayout.setVisibility(View.GONE);
            return;
        }

        mCommonCardLayout.setVisibility(View.VISIBLE);
        mCommonCardLayout.removeAllViews();

        for (final TripEndDetail.CommonCard card : detail.commonCards) {
            // Inflated with attachToRoot false so the parent's layout params apply, then added
            // explicitly at the end of the loop.
            View view = mInflater.inflate(R.layout.hh_main_trip_end_detail_common_card_item, mCommonCardLayout, false);
            NetImageView iconView = view.findViewById(R.id.niv_icon);
            // These casts require the item layout to use RideTextView for these ids, or a
            // ClassCastException is thrown.
            TextView titleView = (RideTextView) view.findViewById(R.id.rtv_title);
            TextView subtitleView = (RideTextView) view.findViewById(R.id.rtv_subtitle);
            TextView feeView = (RideTextView) view.findViewById(R.id.rtv_fee_text);
            ImageView rightArrowView = view.findViewById(R.id.iv_right_arrow);

            iconView.setImageUrl(card.icon);
            titleView.setText(card.title);
            subtitleView.setText(card.subTitle);
            feeView.setText(card.feeText);

            // Only cards with a non-empty URL get the arrow and a click that opens that URL.
            if (!UrlUtil.isEmpty(card.url)) {
                rightArrowView.setVisibility(View.VISIBLE);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HttpManager.getInstance().openUrl(mActivity, card.url);
                    }
                });
            } else {
                rightArrowView.setVisibility(View.GONE);
            }

            mCommonCardLayout.addView(view);
        }
    }

    public final void bindFeeTips(TripEndDetail detail) {
        final TripEndDetail.FeeTips tips = detail.feeTips;
        if (tips == null || StringUtils.isEmpty(tips.feeTipsText)) {
            mFeeTipsLayout.setVisibility(View.GONE);
            return;
        }

        mFeeTipsLayout.setVisibility(View.VISIBLE);
        // Both background and text colours come from the detail, each with a colour resource used
        // as fallback.
        mFeeTipsLayout.setBackgroundColor(ExtFunUtilKt.parseColorOrRes(tips.backgroundColor, R.color.color_FFEFEF));

        mFeeTips.setText(tips.feeTipsText);
        mFeeTips.setTextColor(ExtFunUtilKt.parseColorOrRes(tips.fontColor, R.color.color_FE2D21));
        // The listener is always set, but a click does nothing when the tips have no URL.
        mFeeTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isEmpty(tips.url)) {
                    HttpManager.getInstance().openUrl(getActivity(), tips.url);
                }
            }
        });

        if (!TextUtils.isEmpty(tips.feeTipsIcon)) {
            mFeeTipsIcon.setImageUrl(tips.feeTipsIcon);
            mFeeTipsIcon.setVisibility(View.VISIBLE);
        } else {
            mFeeTipsIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the pick-up fee tag into the coupon layout; it shows only when the tag has text, while
     * status text and icon may be empty.
     */
    public final void bindCouponTag(TripEndDetail detail) {
        final TripEndDetail.PickupFeeTag tag = detail.feeTag;

        if (tag == null || StringUtils.isEmpty(tag.text)) {
            mCouponLayout.setVisibility(View.GONE);
            return;
        }

        mCouponLayout.setVisibility(View.VISIBLE);
        mCouponText.setText(tag.text);
        mCouponDesc.setText(tag.statusText);
        mCouponIcon.setImageUrl(tag.icon);
    }

    public final void bindTopTags(TripEndDetail detail) {
        ArrayList<TripEndDetail.Tags> list = detail.topTags;
        // A null or empty list changes nothing, so tags from an earlier bind stay on screen.
        if(list!=null && !list.isEmpty()){
            TripEndTagAdapter adapter = new TripEndTagAdapter(topTagRecyclerView.getContext(),detail.topTags);
            LinearLayoutManager layoutManager= new LinearLayoutManager(topTagRecyclerView.getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            topTagRecyclerView.setLayoutManager(layoutManager);
            topTagRecyclerView.setAdapter(adapter);
        }
    }

    /**
     * A null evaluate hides the card; otherwise the card gets the order, scene and travel id
     * before one of three outcomes is chosen.
     */
    public final void bindEvaluate(final EvaluateInfo evaluate) {
        if (evaluate == null) {
            mEvaluateCard.setVisibility(View.GONE);
            return;
        }

        // Runs before the branch choice, so the card is initialised even when it then ends up
        // hidden.
        mEvaluateCard.initGlobalData(getActivity(), mOrderId, mScene, mTravelId == null ? "" : mTravelId);

        List<FeedbackQuestionnaire> questions = evaluate.feedbackQuestionnaireList;
        // Questions take priority: a non-empty list shows the questionnaire, its detail entrance
        // and logs a show event, whatever feedbackSatisfaction holds.
        if (questions != null && !questions.isEmpty()) { // 判断评价问题条目是否为空
            mEvaluateCard.setVisibility(View.VISIBLE);
            mEvaluateCard.refreshQuestionEvaluateView(true, evaluate.feedbackQuestionnaireList, 0);
            mEvaluateCard.refreshEvaluateDetailEntrance(evaluate);
            ServingOmegaUtil.logEvaluateShow(mOrderId);
        } else if (evaluate.feedbackSatisfaction == null) {
            mEvaluateCard.setVisibility(View.GONE);
        } else {
            mEvaluateCard.setVisibility(View.VISIBLE);
            mEvaluateCard.refreshEvaluateView(evaluate.feedbackSatisfaction);
        }
    }

    /**
     * Shows the card only when there is an amount; a missing info object and an empty amount both
     * hide it.
     */
    public final void bindSurpriseIncome(SurpriseIncomeInfo info) {
        if (info == null) {
            mSurpriseIncomeInfo.setVisibility(View.GONE);
            return;
        }
        if (TextUtils.isEmpty(info.getAmount())) {
            mSurpriseIncomeInfo.setVisibility(View.GONE);
            return;
        }

        mSurpriseIncomeInfo.setVisibility(View.VISIBLE);
        mSurpriseIncomeInfo.bindData(info);
    }

    /**
     * Always calls setTags, so a detail with no tags, or a call before mRoot is set, clears the
     * flow layout with an empty list.
     */
    public final void bindTags(TripEndDetail mOrder) {
        List<TagItem> tagItemList = new ArrayList<>();
        List<TagEntity> tags = mOrder.tagEntities;
        if (tags != null && !tags.isEmpty() && mRoot != null) {
            tagItemList.addAll(mOrder.tagEntities);
        }
        mTagLayout.setTags(tagItemList);
    }

    /**
     * 设置右下按钮文本
     */
    public void setBottomRightText(String text) {
        // Empty text hides the right button instead of showing an empty label.
        if (StringUtils.isEmpty(text)) {
            mBtnsView.hideRightBtn();
        } else {
            mBtnsView.setTimeRightBtn(text);
        }
    }

    public void setScene(int scene) {
        this.mScene = scene;
    }

    /**
     * A new listener is built per call; it reads mOrderId and the presenter when clicked, not when
     * created.
     */
    public final View.OnClickListener createFeeDetailListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Needs an order id, a presenter and its parent; if any is null a toast replaces
                // the page. For order id "123" the parameter is "oid=123", sent with the
                // configured fee_detail_url path and a title.
                if (mOrderId != null && mPresenter != null && mPresenter.getParent() != null) {
                    // With the other checks passed but no activity, nothing opens and no toast
                    // shows.
                    if (mActivity != null) {
                        String param = "oid=" + mOrderId;

                        HttpManager.getInstance().openUrlWithParams(OrderCostUrls.getBaseUrl(),
                                ConfigUtil.getString("fee_detail_url"),
                                new HttpRequest2.Builder.ParamBuilder()
                                        .setTitle(StringUtils.getString(mActivity, R.string.hh_main_order_cost_detail_check))
                                        .addParam(param)
                                        .build());
                    }
                } else {
                    ToastUtil.showToast(R.string.hh_main_tips_not_mingxi);
                }
                // The price click is logged in every case, whether or not the fee page opened.
                ServingOmegaUtil.logPriceClick(mOrderId);
            }
        };
    }


    /**
     * Stores both ids for later reads by bindHeaderView, bindEvaluate and the fee-detail click; it
     * does not rebind anything already shown.
     */
    public void setOrderIds(String orderId, String travelId){
        mOrderId = orderId;
        mTravelId = travelId;
    }
}
