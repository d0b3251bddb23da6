package com.didi.payment.sign.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.didi.payment.sign.constant.KFSignParms;
import com.didi.payment.sign.sdk.server.SignManager;
import com.didi.payment.sign.server.bean.SignStatus;

/**
 * 签约半层: only the channels not signed yet; a successful sign closes it with RESULT_OK and the
 * signed channel id.
 */
public class SignHalfLayerActivity extends SignListActivity {

    public static void launch(Context context, KFSignParms parms) {
        context.startActivity(buildIntent(context, SignHalfLayerActivity.class, parms));
    }

    @Override
    protected boolean showsChannel(SignStatus.ChannelSign channel) {
        return !channel.isSigned();
    }

    @Override
    protected void onSigned(boolean isSuccess, int channelId) {
        if (!isSuccess) {
            super.onSigned(false, channelId);
            return;
        }
        setResult(Activity.RESULT_OK, new Intent().putExtra(SignManager.KEY_CHANNEL_ID, channelId));
        finish();
    }
}
