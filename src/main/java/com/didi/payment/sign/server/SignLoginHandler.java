/*
 * Acts as the PayBaseProxy login delegate for the sign flow. It supplies the identity parameters
 * built from the sign token and device data, starts login through the doLogin action, and reports
 * that login is required in every case.
 */
package com.didi.payment.sign.server;

import android.content.Context;

import com.didi.payment.base.proxy.PayBaseProxy;
import com.didi.payment.base.view.PayActionHelper;
import com.didi.payment.sign.constant.KFSignParms;
import com.didi.sdk.util.SystemUtil;

import java.util.HashMap;

public class SignLoginHandler implements PayBaseProxy.Delegate {

    private KFSignParms signParams;

    public SignLoginHandler(KFSignParms signParms) {
        this.signParams = signParms;
    }

    @Override
    public HashMap<String, Object> getParams(Context context) {
        HashMap<String, Object> params = new HashMap<>();
        // The token is read from the signParams passed to the constructor each time getParams
        // runs.
        params.put("token", signParams.token);
        // The language is fixed to zh-CN whatever the device locale is.
        params.put("lang", "zh-CN");
        params.put("suuid", com.didi.sdk.device.DeviceIdHelper.getSuuid());
        params.put("ddfp", SystemUtil.getIMEI());
        params.put("terminal_id", "4000");
        params.put("appversion", SystemUtil.getVersionName(context));
        params.put("datatype", "1");
        return params;
    }

    @Override
    public void jumpToLogin(Context context) {
        PayActionHelper.sendAction(context, "doLogin");
    }

    @Override
    public boolean needsLogin(Context context) {
        // Returns true for every context, so the proxy is always told that login is needed.
        return true;
    }
}
