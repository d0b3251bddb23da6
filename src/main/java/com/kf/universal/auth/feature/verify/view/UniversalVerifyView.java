/*
 * Shows the identity-verification sheet, drives it through a VerifyPresenter and reports outcomes
 * to a VerifyCallback. The host sets the param and callback first, then calls attachView, which
 * registers a local broadcast receiver and builds the views. The presenter then pushes content,
 * loading and error states back through the VerifyView methods. The pay channel selected in the
 * method list decides how a returned external intent is parsed before it reaches the presenter.
 * detachView unregisters the receiver.
 */
package com.kf.universal.auth.feature.verify.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.util.ClickUtil;
import com.kf.universal.auth.api.verify.bean.VerifyBean;
import com.kf.universal.auth.feature.verify.contract.VerifyContract;
import com.kf.universal.auth.feature.verify.presenter.VerifyPresenter;
import com.kf.universal.base.track.MsgTracker;
import com.kf.universal.open.callback.VerifyCallback;
import com.kf.universal.open.param.VerifyParam;
import com.kf.universal.pay.biz.model.ErrorMessage;
import com.kf.universal.pay.biz.model.UniversalPayItemModel;
import com.kf.universal.pay.biz.model.UniversalViewModel;
import com.kf.universal.pay.onecar.R;
import com.kf.universal.pay.onecar.util.HighlightUtil;
import com.kf.universal.pay.onecar.view.UniversalFailStateView;
import com.kf.universal.pay.onecar.view.UniversalLoadingStateView;
import com.kf.universal.pay.onecar.view.listener.PayMethodListener;
import com.kf.universal.pay.onecar.view.onecar.UniversalPayThirdView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UniversalVerifyView extends FrameLayout implements VerifyContract.VerifyView, VerifyViewContract {
    private VerifyParam verifyParam;
    private VerifyCallback verifyCallback;
    private VerifyContract.Presenter presenter;

    /**
     * The method whose channels are listed; set by setPayMethods and read again on every item
     * selection.
     */
    private VerifyBean.MethodBean selectedMethod;

    private UniversalPayThirdView payMethodView;

    private TextView mainTitleView;
    private TextView onlineTitleView;
    private TextView onlineDescView;
    private UniversalLoadingStateView loadingView;
    private TextView verifyButton;
    private ImageView closeButton;

    private ViewGroup networkErrorLayout;
    private View titleLayout;
    private View mainLayout;

    public UniversalVerifyView(Context context) {
        super(context);
    }

    public UniversalVerifyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setVerifyParam(VerifyParam verifyParam) {
        this.verifyParam = verifyParam;
    }

    /**
     * setVerifyParam and setVerifyCallback must come before this, since initPresenter hands both
     * to the presenter and loadVerifyData dereferences verifyParam.
     */
    @Override
    public void attachView() {
        registerResultReceiver();
        initViews();
    }

    @Override
    public void detachView() {
        unregisterResultReceiver();
    }

    /**
     * Only result codes 150 and 192 are acted on; any other code is ignored. RESULT_OK closes the
     * page and then reports success with an empty string; any other result reports error -5
     * without closing.
     */
    public void handleVerifyResult(int resultCode, int result) {
        if (resultCode == 150 || resultCode == 192) {
            if (result == Activity.RESULT_OK) {
                finishPage();
                if (verifyCallback != null) {
                    verifyCallback.onResult(resultCode, "");
                }
            } else {
                if (verifyCallback != null) {
                    verifyCallback.onError(resultCode, -5);
                }
            }
        }
    }


    /**
     * The layout must be inflated before bindViews looks up child views, and the presenter must
     * exist before loadVerifyData and the click listeners use it.
     */
    public void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.universal_verify_layout, this);
        initPresenter();
        bindViews();
        loadVerifyData();
        Map<String, Object> params = new HashMap<>();
        params.put("is_full_screen", 0);
        MsgTracker.track("kf_bubble_payWay_sw", params);
    }

    @Override
    public void setVerifyCallback(VerifyCallback verifyCallback) {
        this.verifyCallback = verifyCallback;
    }

    private void initPresenter() {
        presenter = new VerifyPresenter(this);
        presenter.init(verifyParam, verifyCallback);
    }

    private void bindViews() {
        payMethodView = findViewById(R.id.universal_verify_method);
        payMethodView.setPayMethodListener(new PayMethodListener() {
            @Override
            public void onItemSelected(int position, UniversalPayItemModel model) {
                // Rebuilds the list with the tapped id, so the selection shown follows the tap.
                refreshPayMethods(model.id);
                Map<String, Object> params = new HashMap<>();
                params.put("pay_type", model.id);
                params.put("is_full_screen", 0);
                MsgTracker.track("kf_bubble_payWay_item_ck", params);
            }
        });

        mainTitleView = findViewById(R.id.tv_title_main);
        onlineTitleView = findViewById(R.id.tv_title_online);
        titleLayout = findViewById(R.id.universal_verify_title_layout);
        closeButton = findViewById(R.id.iv_close);
        onlineDescView = findViewById(R.id.tv_desc_online);

        loadingView = findViewById(R.id.universal_verify_loading);
        verifyButton = findViewById(R.id.btn_verify);
        verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps that ClickUtil counts as too fast are dropped, so confirm is not sent twice
                // for one double tap.
                if (ClickUtil.isFastClick()) {
                    return;
                }

                presenter.confirm(getCheckedChannelId());
                Map<String, Object> params = new HashMap<>();
                params.put("is_full_screen", 0);
                MsgTracker.track("kf_bubble_payWay_ok_ck", params);

            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The currently checked channel id goes out with error code -2 before the page is
                // closed.
                if (verifyCallback != null) {
                    verifyCallback.onError(getCheckedChannelId(), -2);
                }
                //关闭验证
                finishPage();
            }
        });

        mainLayout = findViewById(R.id.layout_main);
        networkErrorLayout = findViewById(R.id.layout_network_error);
    }


    /**
     * Needs selectedMethod to be non-null, so it only works after setPayMethods has found at least
     * one method.
     */
    private void refreshPayMethods(int selectChannelId) {
        final List<UniversalPayItemModel> payItems = UniversalViewModel.buildPayItemList(selectedMethod.payChannelList, selectChannelId);
        payMethodView.setPayItems(payItems);
    }

    private void loadVerifyData() {
        presenter.loadData(verifyParam.productLine, verifyParam.isSupportCash);
    }

    private void registerResultReceiver() {
        IntentFilter resultFilter = new IntentFilter(IdentityConfig.externalIntentAction);
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(resultReceiver, resultFilter);
    }

    private void unregisterResultReceiver() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(resultReceiver);
    }

    /**
     * The channel selected at the moment the broadcast arrives picks the parser. For 127 the
     * openid query parameter is read from the URI of the wrapped intent, and for 128 the authCode
     * parameter. If the wrapped intent or its URI is missing, the method returns without calling
     * the presenter. Any other channel still reaches the presenter, with type -1 and an empty id.
     */
    private final BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int channelId = getCheckedChannelId();
            int type = -1;
            String externalId = "";

            switch (channelId) {
                case 127:
                    Intent openIdIntent = intent.getParcelableExtra(IdentityConfig.extraIntent);
                    if (openIdIntent == null) {
                        return;
                    }
                    Uri openIdUri = openIdIntent.getData();
                    if (openIdUri == null) {
                        return;
                    }
                    type = IdentityConfig.typeOpenId;
                    // getQueryParameter returns null when the key is absent, so externalId can
                    // reach the presenter as null.
                    externalId = openIdUri.getQueryParameter(IdentityConfig.extraOpenId);
                    break;
                case 128:
                    Intent authCodeIntent = intent.getParcelableExtra(IdentityConfig.extraIntent);
                    if (authCodeIntent == null) {
                        return;
                    }
                    final Uri authCodeUri = authCodeIntent.getData();
                    if (authCodeUri == null) {
                        return;
                    }
                    type = IdentityConfig.typeAuthCode;
                    externalId = authCodeUri.getQueryParameter(IdentityConfig.extraAuthCode);
                    break;
                default:
                    break;
            }
            presenter.handleResult(channelId, type, externalId);
        }
    };

    @Override
    public int getCheckedChannelId() {
        if (payMethodView != null) {
            return payMethodView.getSelectId();
        }
        return 0;
    }

    @Override
    public void hide() {
        setVisibility(View.GONE);
    }

    @Override
    public FragmentActivity getFragmentActivity() {
        // Returns null when the view was not inflated in a FragmentActivity.
        if (getContext() instanceof FragmentActivity) {
            return (FragmentActivity) getContext();
        }
        return null;
    }


    @Override
    public void showLoading(String message) {
        loadingView.setState(UniversalLoadingStateView.State.LOADING_STATE);
        loadingView.setVisibility(View.VISIBLE);

        mainLayout.setVisibility(View.GONE);
        closeButton.setVisibility(View.GONE);
        titleLayout.setVisibility(View.GONE);
        networkErrorLayout.setVisibility(View.GONE);

    }

    @Override
    public void showContent() {
        loadingView.setVisibility(View.GONE);
        closeButton.setVisibility(View.VISIBLE);
        titleLayout.setVisibility(View.VISIBLE);
        mainLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingView.setState(UniversalLoadingStateView.State.IDLE_STATE);
        loadingView.setVisibility(View.GONE);
        closeButton.setVisibility(View.VISIBLE);
        titleLayout.setVisibility(View.VISIBLE);
        mainLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void setPayMethods(VerifyBean data) {
        mainTitleView.setText(data.title);

        List<VerifyBean.MethodBean> payMethods = data.payMethods;

        for (VerifyBean.MethodBean methodBean : payMethods) {
            selectedMethod = methodBean;
        }
        if (selectedMethod != null) {
            onlineTitleView.setText(selectedMethod.title);
            verifyButton.setText(selectedMethod.btnMsg);
            onlineDescView.setText(HighlightUtil.highLight(selectedMethod.desc));

            // data.defaultChannel decides which item starts checked.
            List<UniversalPayItemModel> payItems = UniversalViewModel.buildPayItemList(selectedMethod.payChannelList, data.defaultChannel);
            payMethodView.setPayItems(payItems);
        }
    }

    @Override
    public void showVerifyError(int code, String msg) {
        showErrorView(code, msg);
    }

    @Override
    public void showLoadError(int code, String msg) {
        showErrorView(code, msg);
    }

    @Override
    public void close() {
        finishPage();
    }

    @Override
    public void showErrorView(int code, String message) {
        networkErrorLayout.removeAllViews();
        networkErrorLayout.setVisibility(View.VISIBLE);

        UniversalFailStateView errorView = new UniversalFailStateView(getContext());
        errorView.setupView(buildErrorMessage(code, message));
        networkErrorLayout.addView(errorView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mainLayout.setVisibility(View.GONE);
    }

    /**
     * A null or empty message falls back to the generic network-failure string. The button reloads
     * the data through the presenter rather than closing the page.
     */
    private ErrorMessage buildErrorMessage(int code, String message) {
        ErrorMessage errorMessage = new ErrorMessage();
        if (TextUtils.isEmpty(message)) {
            errorMessage.message = getResources().getString(R.string.auth_net_work_fail);
        } else {
            errorMessage.message = message;
        }
        errorMessage.errorCode = code;
        errorMessage.confirmBtn = errorMessage.new ConfirmButton(getResources().getString(R.string.universal_iknow), new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadVerifyData();
            }
        });

        return errorMessage;
    }

    @Override
    public void hideError() {
        // Removing the children drops the fail view built in showErrorView, so the next error
        // builds a fresh one.
        networkErrorLayout.setVisibility(View.GONE);
        networkErrorLayout.removeAllViews();
        mainLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 统一展示错误提示样式
     */
    @Override
    public void showError(int code, String error) {
        showErrorView(code, error);
    }

    /**
     * The view's context must be an Activity; otherwise the cast throws ClassCastException.
     */
    @Override
    public void finishPage() {
        ((Activity) getContext()).finish();
    }

    /**
     * Always null; this view is not hosted in a Fragment.
     */
    @Override
    public Fragment getFragment() {
        return null;
    }


}
