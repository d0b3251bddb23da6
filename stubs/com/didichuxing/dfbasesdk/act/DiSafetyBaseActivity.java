// Stand-in for the DF base SDK (com.didichuxing.dfbasesdk): the maker's face SDK base, not served anywhere.
package com.didichuxing.dfbasesdk.act;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.didichuxing.dfbasesdk.utils.BusUtils;

/** Base page of the SDK: lays out getLayoutId(), reads the intent, builds the views, joins the event bus on request. */
public abstract class DiSafetyBaseActivity extends FragmentActivity {
    private boolean registered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initData(getIntent());
        initView();
        if (needRegisterBus()) {
            BusUtils.register(this);
            registered = true;
        }
    }

    @Override
    protected void onDestroy() {
        if (registered) {
            BusUtils.unregister(this);
            registered = false;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (!handleBack()) {
            super.onBackPressed();
        }
    }

    protected abstract int getLayoutId();

    protected boolean needRegisterBus() {
        return false;
    }

    protected abstract void initData(Intent intent);

    protected abstract void initView();

    /** True when the page handled the back press itself. */
    protected boolean handleBack() {
        return false;
    }
}
