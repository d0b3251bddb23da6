package com.kf.universal.pay.biz.presenter.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.kf.universal.base.http.callback.PayServiceCallback;
import com.kf.universal.base.http.model.Error;
import com.kf.universal.base.log.LogUtil;
import com.kf.universal.open.callback.CallBack;
import com.kf.universal.open.callback.PayViewCallBack;
import com.kf.universal.open.param.UniversalPayParams;
import com.kf.universal.pay.biz.model.PayStatusModel;
import com.kf.universal.pay.biz.model.PollState;
import com.kf.universal.pay.biz.model.UniversalPayItemModel;
import com.kf.universal.pay.biz.model.UniversalViewModel;
import com.kf.universal.pay.biz.presenter.IUniversalPayPresenter;
import com.kf.universal.pay.biz.ui.IUniversalPayView;
import com.kf.universal.pay.onecar.view.contract.PayModel;
import com.kf.universal.pay.sdk.method.internal.PayMethod;
import com.kf.universal.pay.sdk.method.internal.PayMethodFactory;
import com.kf.universal.pay.sdk.method.model.FeeItemInfo;
import com.kf.universal.pay.sdk.method.model.PayInfo;
import com.kf.universal.pay.sdk.method.model.PrepayInfo;
import com.kf.universal.pay.sdk.net.AbsUniversalPayHttp;
import com.kf.universal.pay.sdk.net.UniversalTripPayHttp;

import java.util.ArrayList;
import java.util.List;

/**
 * 完整支付页：取收银台信息并展示，选中渠道预支付后拉起渠道，渠道结束后轮询支付状态直到已支付、
 * 失败或轮询次数用完（未支付）。
 */
public class UniversalMainPayPresenter implements IUniversalPayPresenter {

    private static final String TAG = "UniversalMainPay";

    /**
     * 服务端支付状态：1 已支付，2 支付失败/已关单，其它为支付中
     */
    public static final int PAY_STATUS_PAID = 1;
    public static final int PAY_STATUS_FAILED = 2;

    static final int MAX_POLL_TIMES = 3;
    static final long POLL_INTERVAL_MS = 1000;

    protected final Context mContext;
    protected final UniversalPayParams mParams;
    protected final IUniversalPayView mView;
    protected final PayModel mPayModel;
    protected final AbsUniversalPayHttp mHttp;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<CallBack> mCallBacks = new ArrayList<>();
    private final List<PayViewCallBack> mPayViewCallBacks = new ArrayList<>();

    private PayInterceptor mInterceptor;
    private PayInfo mPayInfo;
    private int mPollTimes;
    private int mFlag;
    private int mPayType;
    private String mPayMethod;

    public UniversalMainPayPresenter(Activity activity, UniversalPayParams params, IUniversalPayView view, PayModel payModel) {
        this(activity, params, view, payModel, new UniversalTripPayHttp(activity, params));
    }

    public UniversalMainPayPresenter(Fragment fragment, UniversalPayParams params, IUniversalPayView view, PayModel payModel) {
        this(fragment.requireActivity(), params, view, payModel);
    }

    protected UniversalMainPayPresenter(Context context, UniversalPayParams params, IUniversalPayView view, PayModel payModel, AbsUniversalPayHttp http) {
        mContext = context;
        mParams = params;
        mView = view;
        mPayModel = payModel;
        mHttp = http;
    }

    @Override
    public void getBillDetail() {
        doGetPayInfo();
    }

    @Override
    public void setInterceptor(PayInterceptor interceptor) {
        mInterceptor = interceptor;
    }

    @Override
    public void doGetPayInfo() {
        mView.showLoading();
        mHttp.getPayInfo(new PayServiceCallback<PayInfo>() {
            @Override
            public void onSuccess(PayInfo response) {
                showPayInfo(response);
            }

            @Override
            public void onFail(Error error) {
                showError(Action.GET_PAY_INFO, error);
            }
        });
    }

    @Override
    public void changePayInfo(int flag) {
        changePayInfo(flag, false);
    }

    @Override
    public void changePayInfo(int flag, boolean needGetPayParam) {
        mHttp.changePayInfo(null, flag, new PayServiceCallback<PayInfo>() {
            @Override
            public void onSuccess(PayInfo response) {
                showPayInfo(response);
            }

            @Override
            public void onFail(Error error) {
                showError(Action.GET_PAY_INFO, error);
            }
        });
    }

    /**
     * 预支付后用选中的渠道支付；没有选中的渠道时不支付
     */
    @Override
    public void doPay(final IUniversalPayView.Action action) {
        final UniversalPayItemModel selected = getSelectedChannel();
        if (selected == null) {
            mView.showPayResult(false, null);
            return;
        }
        mHttp.payChannelList.clear();
        mHttp.payChannelList.add(String.valueOf(selected.id));
        mView.showLoading();
        mHttp.prepay(null, new PayServiceCallback<PrepayInfo>() {
            @Override
            public void onSuccess(PrepayInfo response) {
                int channelId = response.channelId != 0 ? response.channelId : selected.id;
                payWithChannel(action, channelId, response);
            }

            @Override
            public void onFail(Error error) {
                showError(Action.PREPAY, error);
            }
        });
    }

    private void payWithChannel(final IUniversalPayView.Action action, int channelId, PrepayInfo prepayInfo) {
        PayMethod method = PayMethodFactory.getMethod(mContext, channelId);
        PayMethod.PayParam payParam = new PayMethod.PayParam();
        payParam.token = mParams.outToken;
        payParam.payMode = mPayType;
        method.setPayParam(payParam);
        method.setCallBack(new PayMethod.PayCallBack() {
            @Override
            public void onSuccess() {
                doPoll(IUniversalPayView.Action.THIRD_PAY_FINISH, PollState.PAYING);
            }

            @Override
            public void onFailure(int code, String msg) {
                LogUtil.fi(TAG, "channel pay failed " + code + " " + msg);
                showUnpaid(msg);
            }

            @Override
            public void onPayFinish() {
                doPoll(IUniversalPayView.Action.THIRD_PAY_FINISH, PollState.PAYING);
            }
        });
        method.pay(prepayInfo);
    }

    @Override
    public void doPoll(IUniversalPayView.Action action) {
        doPoll(action, PollState.QUERY);
    }

    @Override
    public void doPoll(final IUniversalPayView.Action action, final PollState state) {
        if (state != PollState.OTHER && mPollTimes == 0) {
            mPollTimes = state == PollState.PAYING ? MAX_POLL_TIMES : 1;
        }
        mHttp.getPayStatus(new PayServiceCallback<PayStatusModel>() {
            @Override
            public void onSuccess(PayStatusModel response) {
                mPollTimes--;
                for (PayViewCallBack callBack : mPayViewCallBacks) {
                    callBack.onPayStatusChanged(response.payStatus, response.statusMsg);
                }
                if (response.payStatus == PAY_STATUS_PAID) {
                    mPollTimes = 0;
                    mView.showPayResult(true, response.statusMsg);
                    for (CallBack callBack : mCallBacks) {
                        callBack.onSuccess();
                    }
                } else if (response.payStatus == PAY_STATUS_FAILED || mPollTimes <= 0) {
                    showUnpaid(response.statusMsg);
                } else {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            doPoll(action, PollState.OTHER);
                        }
                    }, POLL_INTERVAL_MS);
                }
            }

            @Override
            public void onFail(Error error) {
                showError(Action.POLL, error);
            }
        });
    }

    @Override
    public void doQuit(boolean isPrePayActive) {
        mHandler.removeCallbacksAndMessages(null);
        for (CallBack callBack : mCallBacks) {
            callBack.onCancel();
        }
    }

    @Override
    public void addChannelId(int channelId) {
        String id = String.valueOf(channelId);
        if (!mHttp.payChannelList.contains(id)) {
            mHttp.payChannelList.add(id);
        }
    }

    @Override
    public void removeChannelID(int removeChannelID) {
        mHttp.payChannelList.remove(String.valueOf(removeChannelID));
    }

    @Override
    public void setGoodsCartAction(int action) {
        mHttp.cartAction = action;
    }

    @Override
    public void setCouponID(String couponID) {
        mHttp.couponId = couponID;
    }

    @Override
    public void setTimesCardID(String timesCardID) {
        mHttp.timesCardId = timesCardID;
    }

    @Override
    public void setGoodsID(String goodsId) {
        mHttp.goodsId = goodsId;
    }

    @Override
    public void setOutTradeId(String outTradeId) {
        mParams.outTradeId = outTradeId;
    }

    @Override
    public void addCallBack(CallBack callBack) {
        if (callBack != null) {
            mCallBacks.add(callBack);
        }
    }

    @Override
    public void addPayViewCallBack(PayViewCallBack callBack) {
        if (callBack != null) {
            mPayViewCallBacks.add(callBack);
        }
    }

    @Override
    public PayInfo getPayInfoCache() {
        return mPayInfo;
    }

    /**
     * 从渠道页面回来后查一次支付结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        doPoll(IUniversalPayView.Action.QUERY, PollState.QUERY);
    }

    @Override
    public UniversalPayParams getPayParams() {
        return mParams;
    }

    @Override
    public void setFlag(int flag) {
        mFlag = flag;
    }

    @Override
    public void setPayMethod(int payType, String payMethod) {
        mPayType = payType;
        mPayMethod = payMethod;
    }

    private UniversalPayItemModel getSelectedChannel() {
        if (mPayInfo == null || mPayInfo.payChannels == null) {
            return null;
        }
        for (UniversalPayItemModel item : mPayInfo.payChannels) {
            if (item != null && item.getStatus() == 1) {
                return item;
            }
        }
        return null;
    }

    private void showPayInfo(PayInfo payInfo) {
        mPayInfo = payInfo;
        UniversalViewModel viewModel = buildViewModel(payInfo);
        if (mInterceptor != null) {
            mInterceptor.handleViewModel(viewModel);
        }
        mView.showContent(viewModel);
        for (PayViewCallBack callBack : mPayViewCallBacks) {
            callBack.onPayInfoShown();
        }
        if (payInfo.payStatus == PAY_STATUS_PAID) {
            mView.showPayResult(true, null);
        }
    }

    private void showUnpaid(String message) {
        mPollTimes = 0;
        mView.showPayResult(false, message);
    }

    private void showError(Action action, Error error) {
        mPollTimes = 0;
        if (mInterceptor != null && mInterceptor.handleError(action, error)) {
            return;
        }
        mView.showError(error);
    }

    protected UniversalViewModel buildViewModel(PayInfo payInfo) {
        UniversalViewModel viewModel = new UniversalViewModel();
        viewModel.title = payInfo.title;
        viewModel.subTitle = payInfo.subTitle;
        viewModel.totalFee = payInfo.totalFeeText;
        viewModel.mPayFee = payInfo.payFeeText;
        viewModel.mShouldPayFee = payInfo.shouldPayFee;
        viewModel.mGoodsInfo = payInfo.goodsInfo;
        viewModel.paychannelsModel = payInfo.payChannels == null ? new ArrayList<UniversalPayItemModel>() : payInfo.payChannels;
        viewModel.mTotalFeeList = new ArrayList<>();
        if (payInfo.feeItems != null) {
            for (FeeItemInfo item : payInfo.feeItems) {
                UniversalViewModel.TotalFeeItem feeItem = viewModel.new TotalFeeItem(item.name, item.value);
                feeItem.amount = item.feeAmount;
                feeItem.fee = item.value;
                feeItem.channel = item.deductionChannel;
                feeItem.status = item.deductionStatus;
                feeItem.brandCouponId = item.brandCouponId;
                feeItem.deductionId = item.deductionId;
                feeItem.iconUrl = item.iconUrl;
                feeItem.tagUrl = item.tagUrl;
                feeItem.isSelectable = item.checkable == 1;
                feeItem.isSelected = item.selectStatus == 1;
                feeItem.deductionURL = item.url;
                viewModel.mTotalFeeList.add(feeItem);
            }
        }
        if (mPayModel != null) {
            viewModel.scene = mPayModel.scene;
            viewModel.showConfirmArrivalStyle = mPayModel.showConfirmArrivalStyle || (mFlag & FLAG_CONFIRM_ARRIVAL) != 0;
        }
        return viewModel;
    }
}
