package com.didichuxing.diface.biz.bioassay.self_liveness;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

/** Opens the face service agreement the guide answer names. */
class AgreementClickListener implements View.OnClickListener {

    private final DiFaceSelfLivenessV2Activity activity;

    AgreementClickListener(DiFaceSelfLivenessV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.guideResult == null) {
            return;
        }
        String url = activity.guideResult.getTextConfig().agreementUrl;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
