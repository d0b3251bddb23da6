/*
 * Static entry points that start either the sign list screen or the half-layer sign screen,
 * passing the caller's context and sign parameters straight through.
 */
package com.didi.payment.sign;

import android.content.Context;

import com.didi.payment.sign.constant.KFSignParms;
import com.didi.payment.sign.view.activity.SignHalfLayerActivity;
import com.didi.payment.sign.view.activity.SignListActivity;

public class SignLauncher {

    /**
     * 跳转管理页
     */
    public static void openSignList(Context context, KFSignParms parms) {
        SignListActivity.launch(context, parms);
    }

    /**
     * 签约半层
     */
    public static void openHalfLayer(Context context, KFSignParms parms) {
        SignHalfLayerActivity.launch(context, parms);
    }

}
