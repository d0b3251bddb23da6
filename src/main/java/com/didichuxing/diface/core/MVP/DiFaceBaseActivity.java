package com.didichuxing.diface.core.MVP;

import android.content.Intent;

import com.didichuxing.diface.act.DFBaseAct;

/**
 * A face SDK page that opens the next page of the flow for a result; the next page hands the flow's result
 * to DiFaceFacade itself, so this page closes when it comes back.
 */
public abstract class DiFaceBaseActivity extends DFBaseAct {

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        finish();
    }
}
