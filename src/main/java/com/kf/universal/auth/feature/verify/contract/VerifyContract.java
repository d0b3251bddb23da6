/*
 * Declares the contract between the verify screen and its presenter. The View side shows loading,
 * errors and the channel content, and closes the screen. The Presenter starts third-party
 * authorization, loads the channel list and checks identity. Its default methods only forward to
 * the abstract calls, so an implementation needs to supply just the abstract methods.
 */
package com.kf.universal.auth.feature.verify.contract;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.payment.sign.server.bean.SignInfo;
import com.kf.universal.auth.api.verify.bean.VerifyBean;
import com.kf.universal.open.callback.VerifyCallback;
import com.kf.universal.open.param.VerifyParam;

public interface VerifyContract {

    interface View {

        void showLoading(String msg);

        void hideLoading();

        /**
         * Reports a failed authorization or identity step, while showLoadError reports a failed
         * channel-list load.
         */
        void showVerifyError(int code, String msg);

        void showContent();

        void showLoadError(int code, String msg);

        void setPayMethods(VerifyBean bean);

        void close();

        Context getContext();

        @Nullable
        FragmentActivity getFragmentActivity();

        Fragment getFragment();
    }

    /** The verify panel: the screen's view with its own error and close handling. */
    interface VerifyView extends View {

        void showErrorView(int code, String message);

        void hideError();

        void showError(int code, String error);

        void finishPage();
    }

    interface Presenter {

        void startAuth(int code);

        void loadVerifyInfo(int cashChannelId, boolean isCash);

        void setParams(VerifyParam param, VerifyCallback callback);

        boolean canAuth();

        void fetchUnionId(String code);

        void verifyIdentity(int channelId, int type, String code);

        void startSign(SignInfo info, int type);

        void checkIdentity(int cashChannelId);

        /**
         * Forwards to setParams. The presenter's other calls read the stored parameters, so this
         * or setParams must run before them.
         */
        default void init(VerifyParam param, VerifyCallback callback) {
            setParams(param, callback);
        }

        default void confirm(int code) {
            startAuth(code);
        }

        default void loadData(int cashChannelId, boolean isCash) {
            loadVerifyInfo(cashChannelId, isCash);
        }

        default void handleResult(int channelId, int type, String code) {
            verifyIdentity(channelId, type, code);
        }
    }
}
