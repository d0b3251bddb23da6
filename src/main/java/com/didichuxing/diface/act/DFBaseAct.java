package com.didichuxing.diface.act;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.didichuxing.dfbasesdk.act.DiSafetyBaseActivity;
import com.didichuxing.diface.DiFace;
import com.didichuxing.diface.R;
import com.didichuxing.diface.core.DiFaceFacade;
import com.didichuxing.diface.core.DiFaceResult;

/**
 * Base page of the face SDK: reads the intent, then builds the page (unless reading it already ended the page),
 * joins the event bus on request, and ends the face flow with a result through {@link DiFaceFacade}.
 */
public abstract class DFBaseAct extends DiSafetyBaseActivity {

    protected void parseIntent(Intent intent) {
    }

    protected abstract void initData();

    /** Status bar colour; 0 keeps the theme's. */
    protected int getStatusBarColor() {
        return 0;
    }

    protected boolean registerEventBus() {
        return false;
    }

    /** Whether the user may leave the page now. */
    protected boolean canCancel() {
        return !isFinishing();
    }

    /** The user closed the page. */
    protected void onUserCancel() {
        if (canCancel()) {
            finishWithResult(new DiFaceResult(DiFaceResult.ResultCode.USER_CANCEL));
        }
    }

    /** Back is the user leaving the flow: it ends with a cancel (when the page may be left now). */
    @Override
    protected boolean handleBack() {
        onUserCancel();
        return true;
    }

    @Override
    protected final boolean needRegisterBus() {
        return registerEventBus();
    }

    @Override
    protected final void initData(Intent intent) {
        parseIntent(intent);
    }

    @Override
    protected final void initView() {
        if (isFinishing()) {
            return;
        }
        if (getStatusBarColor() != 0) {
            getWindow().setStatusBarColor(getStatusBarColor());
        }
        View close = findViewById(R.id.df_title_close);
        if (close != null) {
            close.setOnClickListener(v -> onUserCancel());
        }
        initData();
    }

    /** Ends the face flow with result (the caller's callback gets it) and closes the page. */
    public void finishWithResult(DiFaceResult result) {
        Intent data = new Intent();
        data.putExtra(DiFace.FACE_RESULT_KEY, result.getCode());
        setResult(result.isSuccess() ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
        DiFaceFacade.getInstance().finish(result);
        finish();
    }
}
