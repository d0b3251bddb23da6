// Stand-in for the finance Hebe SDK's callbacks (com.xiaojukeji.finance.hebe): not served.
package com.xiaojukeji.finance.hebe;

/** Callbacks of the Hebe cashier pages. */
public interface IHebeCallBack {

    /** Result of the password-free (month pay) contract page. */
    interface FreePwdCallBack {
        void onSuccess();

        void onFailure();

        void onCancel();
    }
}
