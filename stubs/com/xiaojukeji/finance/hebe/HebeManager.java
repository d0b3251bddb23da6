// Stand-in for the finance Hebe SDK (com.xiaojukeji.finance.hebe): its cashier pages can't be had here; nothing is signed unless a test's own call sets it.
package com.xiaojukeji.finance.hebe;

import android.app.Activity;

/**
 * Opens the finance pages. The password-free contract page is not there: each opening answers
 * "cancelled" unless a test's own {@link #answerNext} set the next answer. Keeps the activities it
 * was opened on.
 */
public class HebeManager {

    public static final int SUCCESS = 0;
    public static final int FAILURE = 1;
    public static final int CANCEL = 2;

    private static final HebeManager INSTANCE = new HebeManager();
    private static Integer nextAnswer;
    private static Activity lastActivity;

    public static HebeManager getInstance() {
        return INSTANCE;
    }

    /** The next password-free page answers this (SUCCESS, FAILURE or CANCEL); once. */
    public static synchronized void answerNext(Integer answer) {
        nextAnswer = answer;
    }

    public static synchronized Activity getLastActivity() {
        return lastActivity;
    }

    public void openFreePwd(Activity activity, IHebeCallBack.FreePwdCallBack callBack) {
        int answer;
        synchronized (HebeManager.class) {
            lastActivity = activity;
            answer = nextAnswer != null ? nextAnswer : CANCEL;
            nextAnswer = null;
        }
        if (callBack == null) {
            return;
        }
        if (answer == SUCCESS) {
            callBack.onSuccess();
        } else if (answer == FAILURE) {
            callBack.onFailure();
        } else {
            callBack.onCancel();
        }
    }
}
