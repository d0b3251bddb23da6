package com.didi.payment.sign.sdk.sign;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.didi.payment.sign.R;
import com.didi.payment.sign.sdk.open.param.SignParam;
import com.didi.payment.sign.sdk.server.SignManager;
import com.didi.payment.sign.sdk.server.bean.SignResult;
import com.didi.payment.sign.sdk.server.bean.SignStatus;
import com.didichuxing.foundation.rpc.RpcBase;

import java.io.IOException;

import rd.SignCallback;

/**
 * Signs one channel's auto-pay contract: asks the pay backend to start it (withholdSign), opens the
 * channel's page it answers with, and when the user is back asks the backend for the contract's
 * status (withholdPollingQuery) until it is signed, refused or the rounds run out.
 * Results to the sign page: 0 signed, 1 refused (backend's message), -1 not finished, -5 no network.
 */
public class SignChannel {

    static final int MAX_ROUNDS = 3;
    static final long POLL_INTERVAL_MS = 1000L;

    private final Context context;
    private final int channelId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SignCallback callback;
    private boolean waiting;

    public SignChannel(Context context, int channelId) {
        this.context = context;
        this.channelId = channelId;
    }

    public void sign(SignParam param, SignCallback callback) {
        this.callback = callback;
        if (context == null) {
            return;
        }
        new SignManager(context).sign(channelId, param.bindType, null, null, null, new RpcBase.Callback<SignResult>() {
            @Override
            public void onSuccess(SignResult result) {
                if (result == null || result.errno != 0) {
                    finish(1, result != null ? result.errmsg : null);
                    return;
                }
                waiting = true;
                if (!TextUtils.isEmpty(result.signUrl)) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(result.signUrl));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        waiting = false;
                        finish(1, context.getString(R.string.wallet_sign_channel_not_installed));
                        return;
                    }
                }
                SignCallback cb = SignChannel.this.callback;
                if (cb != null) {
                    cb.onHideLoading();
                }
            }

            @Override
            public void onFailure(IOException exception) {
                finish(-5, context.getString(R.string.wallet_sign_net_error));
            }
        });
    }

    /** The user is back from the channel's page: the backend says whether the contract is signed. */
    public void resumePolling() {
        if (!waiting || callback == null || context == null) {
            return;
        }
        waiting = false;
        callback.onShowResultLoading();
        poll(new SignManager(context), 1);
    }

    public void onActivityResult(int resultCode) {
        resumePolling();
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        callback = null;
    }

    private void poll(final SignManager manager, final int round) {
        manager.pollSignStatus(channelId, round, 0, new RpcBase.Callback<SignStatus>() {
            @Override
            public void onSuccess(SignStatus status) {
                if (status != null && status.isSigned()) {
                    finish(0, status.errmsg);
                } else if (status != null && status.errno != 0) {
                    finish(1, status.errmsg);
                } else if (round < MAX_ROUNDS) {
                    handler.postDelayed(() -> poll(manager, round + 1), POLL_INTERVAL_MS);
                } else {
                    finish(-1, context.getString(R.string.wallet_sign_not_finished));
                }
            }

            @Override
            public void onFailure(IOException exception) {
                finish(-5, context.getString(R.string.wallet_sign_net_error));
            }
        });
    }

    private void finish(int result, String message) {
        SignCallback cb = callback;
        if (cb != null) {
            cb.onHideLoading();
            cb.onResult(result, message == null ? "" : message, null);
        }
    }
}
