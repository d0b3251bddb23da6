/*
 * Base dialog fragment that loads dashboard data through a presenter and hands the result to its
 * subclass on the main thread. The presenter is created in onCreate, the first load starts in
 * onActivityCreated, and later loads run in onResume when mNeedRefreshData has been set. Results
 * reach updateView, which posts the response data through a main-looper Handler to onSuccess, or
 * to onFailure when there is no data. setSafetyGuardViewParameters must be called before showing
 * so the listeners are in place. onDismiss reports to both listeners, and onDestroy drops pending
 * results and the presenter.
 */
package com.dalterio.sdk.safetyguard.ui.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.Nullable;

import com.dalterio.sdk.safetyguard.api.ISceneParameters;
import com.dalterio.sdk.safetyguard.api.SafetyEventListener;
import com.dalterio.sdk.safetyguard.business.SafetyGuardCore;
import com.dalterio.sdk.safetyguard.business.SafetyGuardViewParameters;
import com.dalterio.sdk.safetyguard.net.ApiResult;
import com.dalterio.sdk.safetyguard.net.passenger.bean.ShieldInfo;
import com.dalterio.sdk.safetyguard.ui.view.AbstractDialogFragment;

import java.util.List;

public abstract class BaseDialogFragment<T> extends AbstractDialogFragment
        implements DialogInterface.OnKeyListener,
        DialogInterface.OnShowListener,
        View.OnClickListener, AdapterView.OnItemClickListener,
        BaseDialogInterface.View {
    private static final int MSG_REFRESH = 101;
    /**
     * A public flag set from outside. The next onResume reloads the data and then clears it.
     */
    public boolean mNeedRefreshData;
    protected int mSafetyLevel;
    protected List<ShieldInfo> mShieldInfos;

    public SafetyEventListener mSafetyEventListener;
    /**
     * Becomes true once a resume-triggered reload has run, and is passed to the dismiss listener
     * in onDismiss.
     */
    private boolean mNeedRefreshSheild;
    protected ISceneParameters mSceneParametersCallback;
    private SafetyGuardViewParameters.OnDismissListener mOnDismissListener;
    protected BaseDialogInterface.Presenter mPresenter;

    /**
     * Bound to the main looper, so onSuccess and onFailure run on the UI thread whatever thread
     * calls updateView.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REFRESH:
                    // Null data, including the data of a null result, is treated as a failed load.
                    if(msg.obj != null) {
                        onSuccess((T)msg.obj);
                    } else {
                        onFailure();
                    }
                    break;
            }
        }
    };
    protected boolean mIsCache;

    /**
     * called when get dashboard result
     */
    protected abstract void onSuccess(T t);

    protected void onFailure() {

    }

    public void refreshDashboardData() {
        if(mPresenter != null) {
            if(mSceneParametersCallback != null) {
                // The scene's current token is stored in the SDK core before the presenter
                // fetches, replacing the previous token.
                SafetyGuardCore.getInstance().setToken(mSceneParametersCallback.getToken());
            }
            mPresenter.getDashboardConfig();
        }
    }

    public void closeDashboard() {
        dismiss();
    }

    @Override
    public void updateView(ApiResult result, boolean isCache) {
        // Recorded before the checks below, so it reflects the last call even when that result is
        // dropped.
        mIsCache = isCache;
        // The handler is null after onDestroy, so late results from the presenter are ignored.
        if (mHandler == null) {
            return;
        }
        if(isDetached()) {
            return;
        }
        Message msg = mHandler.obtainMessage(MSG_REFRESH);
        if(result != null) {
            msg.obj = result.data;
        } else {
            msg.obj = null;
        }
        mHandler.sendMessage(msg);
    }

    protected abstract BaseDialogInterface.Presenter createPresenter();

    @Override
    public SafetyGuardViewParameters getSafetyGuardViewParameters() {
        return mSafetyGuardViewParameters;
    }


    protected SafetyGuardViewParameters mSafetyGuardViewParameters;

    public void setSafetyGuardViewParameters(SafetyGuardViewParameters parameters) {
        // parameters must be non-null. The listener, callback and dismiss listener are read once
        // here and kept in fields.
        mSafetyGuardViewParameters = parameters;
        mSafetyEventListener = parameters.getSceneEventListener();
        mSceneParametersCallback = parameters.getParametersCallback();
        mOnDismissListener = parameters.getOnDismissListener();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment recreated from saved state gets no presenter and dismisses itself, so
        // refreshDashboardData does nothing for it.
        if (savedInstanceState != null) {
            // Dialog state restore.
            dismiss();
        } else {
            mPresenter = createPresenter();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        refreshDashboardData();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if(mSafetyEventListener != null) {
            mSafetyEventListener.onDismissDialog();
        }
        if(mOnDismissListener != null) {
            mOnDismissListener.onDismiss(mNeedRefreshSheild);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mNeedRefreshData) {
            mNeedRefreshSheild = true;
            refreshDashboardData();
            // Cleared after the reload starts, so each time the flag is set it triggers one
            // reload.
            mNeedRefreshData = false;
        }
    }

    @Override
    public void onDestroy() {
        if (mHandler != null) {
            // Pending results are removed before the handler is dropped, so onSuccess cannot run
            // after destruction.
            mHandler.removeMessages(MSG_REFRESH);
            mHandler = null;
        }
        if (mPresenter != null) {
            mPresenter.destroy();
            mPresenter = null;
        }

        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        try {
            // A missing listener or a position outside mShieldInfos throws here. The exception is
            // only printed, so the click is dropped.
            mSafetyEventListener.onCallClick(position, mShieldInfos.get(position).clickDetail);
        }catch (Exception e) {
            e.printStackTrace();
        }

    }
}
