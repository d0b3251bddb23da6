package com.kf.universal.pay.biz.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennevex.pay.pay.model.FinPayPrepayInfo;

import com.kf.universal.base.http.model.Error;
import com.kf.universal.base.track.PayParamsCache;
import com.kf.universal.base.web.WebActivityIntent;
import com.kf.universal.open.UniversalPayAPI;
import com.kf.universal.open.callback.PayCallback;
import com.kf.universal.open.param.UniversalPayParams;
import com.kf.universal.pay.biz.model.UniversalPayItemModel;
import com.kf.universal.pay.biz.model.UniversalViewModel;
import com.kf.universal.pay.biz.presenter.IUniversalPayPresenter;
import com.kf.universal.pay.biz.presenter.UniversalPayPresenterFactory;
import com.kf.universal.pay.onecar.R;
import com.kf.universal.pay.onecar.manager.impl.UniversalMainPayIntent;
import com.kf.universal.pay.onecar.view.contract.MainPayView;
import com.kf.universal.pay.onecar.view.contract.PayModel;
import com.kf.universal.pay.onecar.view.contract.PrePayView;
import com.kf.universal.pay.onecar.view.kf.KfPaymentCouponView;
import com.kf.universal.pay.onecar.view.kf.KfPaymentGoodsView;
import com.kf.universal.pay.onecar.view.listener.OnPayMethodClickListener;
import com.kf.universal.pay.onecar.view.onecar.FinPayDelegate;
import com.kf.universal.pay.onecar.view.onecar.ICardView;
import com.kf.universal.pay.onecar.view.onecar.UniversalPayThirdAdapter;
import com.kf.universal.pay.sdk.method.internal.PayConstant;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
import kotlin.Unit;

import payinfo.FinPayInfo;

/**
 * 支付页（完整支付与预支付）：账单、支付渠道与支付按钮；支付结果展示在按钮上方。
 * Platform channels (balance, enterprise) are rows of their own; third-party channels (WeChat, Alipay,
 * UnionPay, FinPay, month pay) are the list of UniversalPayThirdAdapter, whose FinPay row asks the FinPay
 * view for its pay info.
 */
public class UniversalPayActivity extends FragmentActivity implements MainPayView, PrePayView {

    public static final String EXTRA_PAY_PARAMS = "universal_pay_params";
    /** The coupon page opened from a deduction row answers with PayHybridModule's extras. */
    public static final int REQUEST_COUPON = 1001;
    public static final String EXTRA_COUPON_SELECT = "para_coupons_select";
    public static final String EXTRA_REFRESH_PAY_INFO = "param_refresh_payinfo";

    private IUniversalPayPresenter mPresenter;
    private PayCallback mPayCallback;
    private TextView mTitleView;
    private TextView mTotalFeeView;
    private LinearLayout mFeeListView;
    private LinearLayout mChannelsView;
    private RecyclerView mThirdChannelsView;
    private UniversalPayThirdAdapter mThirdAdapter;
    private FinPayInfo mFinPayInfo;
    private TextView mResultView;
    private View mPayButton;
    private UniversalViewModel mViewModel;
    private boolean mPaid;
    private KfPaymentCouponView mTopAreaView;
    private KfPaymentGoodsView mGoodsView;
    private final PublishSubject<UniversalMainPayIntent> mIntentSubject = PublishSubject.create();
    private Disposable mIntentDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.universal_pay_activity);
        mTitleView = findViewById(R.id.universal_pay_title);
        mTotalFeeView = findViewById(R.id.universal_pay_total_fee);
        mFeeListView = findViewById(R.id.universal_pay_fee_list);
        mChannelsView = findViewById(R.id.universal_pay_channels);
        mResultView = findViewById(R.id.universal_pay_result);
        mPayButton = findViewById(R.id.universal_pay_btn);
        mThirdChannelsView = findViewById(R.id.universal_pay_third_channels);
        mTopAreaView = findViewById(R.id.universal_pay_top_area);
        mTopAreaView.setPublishSubject(mIntentSubject);
        mIntentDisposable = mIntentSubject.subscribe(this::handleTopAreaIntent);

        UniversalPayParams params = (UniversalPayParams) getIntent().getSerializableExtra(EXTRA_PAY_PARAMS);
        if (params == null) {
            params = new UniversalPayParams();
        }
        // Events sent while the page is open carry this order's fields (Tracker).
        PayParamsCache.instance.setParams(params);
        mThirdAdapter = new UniversalPayThirdAdapter(this);
        mThirdAdapter.setParams(params);
        mThirdAdapter.setDisplayId(1);
        mThirdAdapter.setItemClickListener(new OnPayMethodClickListener() {
            @Override
            public void onPayMethodClick(int position, UniversalPayItemModel item) {
                // Disabled rows still report taps; only an enabled row is chosen.
                if (item.getStatus() != 0 && item.getStatus() != 4) {
                    selectChannel(item);
                }
            }
        });
        mThirdAdapter.setPayListener(new FinPayListener());
        mThirdChannelsView.setLayoutManager(new LinearLayoutManager(this));
        mThirdChannelsView.setAdapter(mThirdAdapter);
        mPayCallback = UniversalPayAPI.takePayCallback();
        PayModel payModel = new PayModel();
        mPresenter = params.isPrepay ? UniversalPayPresenterFactory.get(this, params, (PrePayView) this)
                : UniversalPayPresenterFactory.get(this, params, this, payModel);
        mPresenter.addCallBack(mPayCallback);
        mPayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mResultView.setVisibility(View.GONE);
                mPresenter.doPay(Action.CLICK_PAY);
            }
        });
        mPresenter.doGetPayInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_COUPON) {
            // The coupon page chose (or dropped, "") a coupon, or asks for a fresh bill.
            if (resultCode == RESULT_OK && data != null) {
                if (data.hasExtra(EXTRA_COUPON_SELECT)) {
                    mPresenter.setCouponID(data.getStringExtra(EXTRA_COUPON_SELECT));
                    mPresenter.changePayInfo(UniversalViewModel.TotalFeeItem.ITEM_TYPE_COUPON);
                } else if (data.getBooleanExtra(EXTRA_REFRESH_PAY_INFO, false)) {
                    mPresenter.doGetPayInfo();
                }
            }
            return;
        }
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        if (mIntentDisposable != null) {
            mIntentDisposable.dispose();
        }
        if (mPresenter != null && PayParamsCache.instance.getParams() == mPresenter.getPayParams()) {
            PayParamsCache.instance.setParams(null);
        }
        super.onDestroy();
    }

    /**
     * What the top area asks: deduction channels and the times card go with the next request, a
     * checked or unchecked row or goods card asks the bill again, a row's url opens its page.
     */
    private void handleTopAreaIntent(UniversalMainPayIntent intent) {
        if (intent instanceof UniversalMainPayIntent.CouponChannelSelected) {
            mPresenter.addChannelId(((UniversalMainPayIntent.CouponChannelSelected) intent).getChannel());
        } else if (intent instanceof UniversalMainPayIntent.AddCouponChannel) {
            mPresenter.addChannelId(((UniversalMainPayIntent.AddCouponChannel) intent).getChannel());
        } else if (intent instanceof UniversalMainPayIntent.CouponChannelUnselected) {
            mPresenter.removeChannelID(((UniversalMainPayIntent.CouponChannelUnselected) intent).getChannel());
        } else if (intent instanceof UniversalMainPayIntent.RemoveCouponChannel) {
            mPresenter.removeChannelID(((UniversalMainPayIntent.RemoveCouponChannel) intent).getChannel());
        } else if (intent instanceof UniversalMainPayIntent.DeductionIdSelected) {
            mPresenter.setTimesCardID(((UniversalMainPayIntent.DeductionIdSelected) intent).getDeductionId());
        } else if (intent instanceof UniversalMainPayIntent.DeductionId) {
            mPresenter.setTimesCardID(((UniversalMainPayIntent.DeductionId) intent).getDeductionId());
        } else if (intent instanceof UniversalMainPayIntent.CouponSelectChanged) {
            mPresenter.changePayInfo(((UniversalMainPayIntent.CouponSelectChanged) intent).getChannel());
        } else if (intent instanceof UniversalMainPayIntent.DeductionSwitch) {
            mPresenter.changePayInfo(((UniversalMainPayIntent.DeductionSwitch) intent).getChannel());
        } else if (intent instanceof UniversalMainPayIntent.IBusinessFunction) {
            WebActivityIntent.startWebActivityForResult(this, ((UniversalMainPayIntent.IBusinessFunction) intent).getUrl(), REQUEST_COUPON);
        }
    }

    @Override
    public void onBackPressed() {
        if (!mPaid) {
            mPresenter.doQuit(false);
        }
        super.onBackPressed();
    }

    @Override
    public void showLoading() {
        mPayButton.setEnabled(false);
    }

    @Override
    public void showContent(UniversalViewModel viewModel) {
        mViewModel = viewModel;
        mPayButton.setEnabled(true);
        mTitleView.setText(viewModel.title);
        mTotalFeeView.setText(TextUtils.isEmpty(viewModel.mPayFee) ? viewModel.totalFee : viewModel.mPayFee);
        mFeeListView.removeAllViews();
        List<UniversalViewModel.TotalFeeItem> deductions = new ArrayList<>();
        for (UniversalViewModel.TotalFeeItem item : viewModel.mTotalFeeList) {
            if (item.channel != 0) {
                deductions.add(item);
                continue;
            }
            TextView row = new TextView(this);
            row.setText(item.title + "  " + item.text);
            mFeeListView.addView(row);
        }
        showTopArea(viewModel, deductions);
        showChannels();
    }

    /** The deduction rows (coupons, balance, times card) and the goods card offered on the balance row. */
    private void showTopArea(UniversalViewModel viewModel, List<UniversalViewModel.TotalFeeItem> deductions) {
        mTopAreaView.setVisibility(deductions.isEmpty() ? View.GONE : View.VISIBLE);
        if (viewModel.mGoodsInfo != null) {
            if (mGoodsView == null) {
                mGoodsView = new KfPaymentGoodsView(this);
            }
            mGoodsView.bindData(viewModel.mGoodsInfo, new ICardView.CardListener() {
                @Override
                public void onClick(String goodsId, int selected) {
                    mPresenter.setGoodsID(goodsId);
                    mPresenter.setGoodsCartAction(selected);
                    mPresenter.changePayInfo(UniversalViewModel.TotalFeeItem.ITEM_TYPE_BALANCE);
                }
            });
            mTopAreaView.setGoodsView(mGoodsView);
        } else {
            mTopAreaView.setGoodsView(null);
        }
        mTopAreaView.bindData(deductions, url -> {
            WebActivityIntent.startWebActivityForResult(this, url, REQUEST_COUPON);
            return Unit.INSTANCE;
        });
    }

    private void showChannels() {
        mChannelsView.removeAllViews();
        mThirdAdapter.setPayAmount(mViewModel.mShouldPayFee);
        mThirdAdapter.setDiscountAmount(mViewModel.mPromoFee);
        mThirdAdapter.setItems(UniversalViewModel.filterThirdPayChannels(mViewModel.paychannelsModel));
        for (final UniversalPayItemModel item : UniversalViewModel.filterPlatformPayChannels(mViewModel.paychannelsModel)) {
            TextView row = new TextView(this);
            row.setText(item.name);
            row.setPadding(0, 16, 0, 16);
            row.setSelected(item.getStatus() == 1);
            boolean enabled = item.getStatus() != 0 && item.getStatus() != 4;
            row.setEnabled(enabled);
            if (enabled) {
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectChannel(item);
                    }
                });
            }
            mChannelsView.addView(row);
        }
    }

    private void selectChannel(UniversalPayItemModel selected) {
        for (UniversalPayItemModel item : mViewModel.paychannelsModel) {
            if (item == selected) {
                item.setStatus(1);
            } else if (item.getStatus() == 1) {
                item.setStatus(2);
            }
        }
        showChannels();
    }

    /** The FinPay detail (card, discount) chosen in the FinPay row, "" when there is none. */
    public String getFinPaySelectedDetail() {
        return mThirdAdapter.getSelectedDetail();
    }

    /** What the FinPay row of the selected channel reports. */
    private class FinPayListener implements FinPayDelegate.FinPayListener {

        @Override
        public void onSuccess(FinPayPrepayInfo finPayPrepayInfo) {
            mPayButton.setEnabled(true);
        }

        @Override
        public void onFail() {
            onPayInfoFailure();
        }

        @Override
        public void onLoading() {
            showLoading();
        }

        @Override
        public void onPayInfoSuccess(FinPayInfo info) {
            mFinPayInfo = info;
            mPayButton.setEnabled(true);
        }

        @Override
        public void onPayInfoFailure() {
            mFinPayInfo = null;
            mResultView.setVisibility(View.VISIBLE);
            mResultView.setText(R.string.universal_fin_pay_info_failed);
        }

        @Override
        public void onPayInfoChanged() {
            // A new card or discount changes what is due: the bill is asked again.
            mPresenter.changePayInfo(PayConstant.PayMethodId.FIN_PAY);
        }
    }

    @Override
    public void showError(Error error) {
        mPayButton.setEnabled(true);
        mResultView.setVisibility(View.VISIBLE);
        mResultView.setText(error == null || TextUtils.isEmpty(error.errmsg) ? getString(R.string.universal_net_failed) : error.errmsg);
    }

    @Override
    public void showPayResult(boolean paid, String message) {
        mPaid = paid;
        mPayButton.setEnabled(!paid);
        mResultView.setVisibility(View.VISIBLE);
        String text = getString(paid ? R.string.universal_pay_paid : R.string.universal_pay_unpaid);
        mResultView.setText(TextUtils.isEmpty(message) ? text : text + ": " + message);
    }
}
