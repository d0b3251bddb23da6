package com.peltelin.driver.order_serving.tripend.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.didi.sdk.tools.utils.SwitchUtil;
import com.peltelin.driver.R;
import com.peltelin.driver.base.RawActivity;
import com.peltelin.driver.order_serving.tripend.TripEndContract;
import com.peltelin.driver.order_serving.tripend.pojo.TripEndDetail;
import com.peltelin.driver.order_serving.tripend.widget.BottomButtonsView;
import com.peltelin.driver.util.StringUtils;
import com.peltelin.driver.util.TrackUtil;

/**
 * The trip end page of a canceled order: what was canceled, the cancel fee when there is one, and
 * (on the trip end scene) the buttons to take orders again or stop, with the count-down.
 */
public class TripEndCancelView implements TripEndContract.CancelView {

    public TripEndContract.DetailPresenter mPresenter;
    public final TripEndActivity mActivity;
    public ViewGroup mRoot;
    public TextView mTitle;
    public TextView mFee;
    public BottomButtonsView mBtnsView;
    public String mOrderId;
    public String mTravelId;
    public String mCustomerLink;

    public TripEndCancelView(TripEndActivity activity) {
        mActivity = activity;
    }

    @Override
    public void setPresenter(TripEndContract.DetailPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onCreateSubView(LayoutInflater inflater, @NonNull ViewGroup parent) {
        mRoot = parent;
        inflater.inflate(R.layout.hh_main_layout_trip_end_cancel, parent, true);
        mTitle = parent.findViewById(R.id.trip_end_cancel_title);
        mFee = parent.findViewById(R.id.trip_end_cancel_fee);
        mBtnsView = parent.findViewById(R.id.trip_end_cancel_btns);
        mPresenter.onCreate();
    }

    @Override
    public RawActivity getActivity() {
        return mActivity;
    }

    /** Nothing to do once the page has attached the view. */
    @Override
    public void onViewAttached() {
    }

    @Override
    public void onPause() {
        mPresenter.onNavigateClick();
    }

    public void onDestroy() {
        if (mRoot != null) {
            mRoot.removeAllViews();
        }
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    public void setOrderInfo(String orderId, String travelId) {
        mOrderId = orderId;
        mTravelId = travelId;
    }

    public void setCustomerLink(String customerLink) {
        mCustomerLink = customerLink;
    }

    /** The cancel title, and on a page with buttons: take orders again / stop, with the count-down. */
    public void showDetail(TripEndDetail detail) {
        if (detail == null || mRoot == null) {
            return;
        }
        showCancelDetail(detail);
        if (mPresenter.getParent() == null || !mPresenter.getParent().shouldShowButtons()) {
            mBtnsView.setStyle(BottomButtonsView.STYLE_NONE);
            return;
        }
        mPresenter.onShowOnlineButtons();
        mBtnsView.addPrimaryButton(R.string.hh_main_trip_end_order_done, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SwitchUtil.isFastClick()) {
                    return;
                }
                TrackUtil.trackFinishOrderClick("trip_cancel");
                mPresenter.finishOrder();
            }
        });
        mBtnsView.addSecondaryButton(R.string.hh_main_trip_end_order_discard, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackUtil.trackDiscardOrderClick("trip_cancel");
                mPresenter.discardOrder();
            }
        });
        mBtnsView.setStyle(BottomButtonsView.STYLE_BOTH);
    }

    /** The cancel fee, shown when the order was canceled with a fee above zero. */
    public void showFeeDetail(TripEndDetail detail, int scene) {
        if (detail == null || mFee == null) {
            return;
        }
        boolean hasFee = false;
        try {
            hasFee = !StringUtils.isEmpty(detail.totalFee) && Double.parseDouble(detail.totalFee) > 0;
        } catch (NumberFormatException ignored) {
            // a malformed fee is not shown
        }
        if (hasFee) {
            String symbol = detail.currencySymbol == null ? "" : detail.currencySymbol;
            mFee.setText(mActivity.getString(R.string.hh_main_trip_end_cancel_fee, symbol + detail.totalFee));
            mFee.setVisibility(View.VISIBLE);
        } else {
            mFee.setVisibility(View.GONE);
        }
    }

    @Override
    public void showCancelDetail(@NonNull TripEndDetail detail) {
        String title = !StringUtils.isEmpty(detail.controlTitle) ? detail.controlTitle : detail.subText;
        mTitle.setText(StringUtils.isEmpty(title) ? mActivity.getString(R.string.hh_main_title_trip_canceled) : title);
    }

    @Override
    public void showCancelItem(TripEndDetail detail, int progressIndex) {
        if (detail != null) {
            showCancelDetail(detail);
        }
    }

    /** The count-down text at the right; empty hides it. */
    public void setBottomRightText(String text) {
        if (StringUtils.isEmpty(text)) {
            mBtnsView.hideRightBtn();
        } else {
            mBtnsView.setTimeRightBtn(text);
        }
    }
}
