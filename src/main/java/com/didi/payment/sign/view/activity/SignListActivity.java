package com.didi.payment.sign.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.didi.payment.base.proxy.PayBaseProxy;
import com.didi.payment.sign.R;
import com.didi.payment.sign.constant.KFSignParms;
import rd.SignResultListener;
import com.didi.payment.sign.sdk.open.param.SignParam;
import com.didi.payment.sign.sdk.sign.SignWithUIFragment;
import com.didi.payment.sign.server.IBusinessFunction;
import com.didi.payment.sign.server.SignLoginHandler;
import com.didi.payment.sign.server.SignService;
import com.didi.payment.sign.server.bean.SignInfo;
import com.didi.payment.sign.server.bean.SignStatus;
import com.didi.payment.sign.utils.SignSuccessRewardHelper;
import com.didichuxing.foundation.rpc.RpcBase;
import com.fennevex.pay.pay.FinPayPageSDK;

import java.io.IOException;
import java.util.HashMap;

/**
 * 签约管理页: the sign (auto-pay contract) state of each channel from the wallet server. A signed
 * channel is made the default one with a tap; an unsigned one is signed through SignWithUIFragment,
 * after which the list is asked again.
 */
public class SignListActivity extends FragmentActivity {

    public static final String EXTRA_SIGN_PARAMS = "sign_params";
    /** The page name the sign reward's events carry. */
    static final String PAGE = "sign_list";

    protected KFSignParms mSignParams;
    protected SignService mSignService;
    private LinearLayout mChannelsView;
    private TextView mMessageView;
    private SignStatus.Data mData;

    public static void launch(Context context, KFSignParms parms) {
        context.startActivity(buildIntent(context, SignListActivity.class, parms));
    }

    static Intent buildIntent(Context context, Class<? extends Activity> page, KFSignParms parms) {
        Intent intent = new Intent(context, page);
        intent.putExtra(EXTRA_SIGN_PARAMS, parms);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_list_activity);
        mChannelsView = findViewById(R.id.sign_list_channels);
        mMessageView = findViewById(R.id.sign_list_message);
        mSignParams = (KFSignParms) getIntent().getSerializableExtra(EXTRA_SIGN_PARAMS);
        if (mSignParams == null) {
            mSignParams = new KFSignParms();
            // Opened as the FinPay sign page (SignPageOpener): the token comes as its own extra.
            mSignParams.token = getIntent().getStringExtra(FinPayPageSDK.EXTRA_TOKEN);
        }
        PayBaseProxy.setDelegate(new SignLoginHandler(mSignParams));
        mSignService = new IBusinessFunction(this, mSignParams);
        loadSignStatus();
    }

    protected void loadSignStatus() {
        mSignService.querySignStatus(false, 0, new RpcBase.Callback<SignStatus>() {
            @Override
            public void onSuccess(SignStatus status) {
                if (status == null || !status.isSuccess() || status.data == null) {
                    showMessage(status == null ? null : status.errmsg);
                    return;
                }
                mData = status.data;
                showChannels();
            }

            @Override
            public void onFailure(IOException e) {
                showMessage(null);
            }
        });
    }

    /** Which channels this page lists: all of them. */
    protected boolean showsChannel(SignStatus.ChannelSign channel) {
        return true;
    }

    private void showChannels() {
        mMessageView.setVisibility(View.GONE);
        mChannelsView.removeAllViews();
        if (mData.signList == null) {
            return;
        }
        for (final SignStatus.ChannelSign channel : mData.signList) {
            if (channel == null || !showsChannel(channel)) {
                continue;
            }
            final boolean isDefault = channel.isSigned() && channel.channelId == mData.defaultChannel;
            TextView row = new TextView(this);
            row.setPadding(0, 24, 0, 24);
            int state = !channel.isSigned() ? R.string.sign_list_unsigned
                    : isDefault ? R.string.sign_list_default : R.string.sign_list_signed;
            row.setText(channel.name + "  " + getString(state));
            row.setSelected(isDefault);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!channel.isSigned()) {
                        sign(channel);
                    } else if (!isDefault) {
                        setDefault(channel.channelId);
                    }
                }
            });
            mChannelsView.addView(row);
        }
    }

    private void sign(SignStatus.ChannelSign channel) {
        SignParam param = new SignParam();
        param.channelId = channel.channelId;
        param.bindType = channel.bindType;
        SignWithUIFragment.Companion.showIn(mSignParams, this, param, true, new SignResultListener() {
            @Override
            public void onSignResult(boolean isSuccess, int channelId) {
                onSigned(isSuccess, channelId);
            }
        });
    }

    protected void onSigned(boolean isSuccess, int channelId) {
        if (isSuccess) {
            // A successful sign may earn a reward, shown over the list when the server has one.
            HashMap<String, Object> params = new HashMap<>();
            params.put("channel_id", channelId);
            params.put("token", mSignParams.token);
            SignSuccessRewardHelper.INSTANCE.requestSignSucReward(this, params, PAGE);
        }
        loadSignStatus();
    }

    private void setDefault(int channelId) {
        mSignService.setDefaultChannel(channelId, new RpcBase.Callback<SignInfo>() {
            @Override
            public void onSuccess(SignInfo info) {
                loadSignStatus();
            }

            @Override
            public void onFailure(IOException e) {
                showMessage(null);
            }
        });
    }

    private void showMessage(String message) {
        mMessageView.setVisibility(View.VISIBLE);
        mMessageView.setText(TextUtils.isEmpty(message) ? getString(R.string.sign_list_load_failed) : message);
    }
}
