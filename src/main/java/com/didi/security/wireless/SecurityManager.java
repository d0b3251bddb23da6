package com.didi.security.wireless;

import android.text.TextUtils;

/** What the security backend asks of the SDK by push. */
public final class SecurityManager {

    /** Tag of the reports a pushed command asks for. */
    public static final String TAG_CMD = "cmd";

    private SecurityManager() {
    }

    /**
     * The backend asked for a report: the command goes to the SDK's worker, which sends it with
     * the device's security report. Empty commands are dropped.
     */
    public static void reportByCmd(String cmd) {
        if (TextUtils.isEmpty(cmd)) {
            return;
        }
        Logger.logDebug("SecurityManager", "report by cmd " + cmd);
        SecurityController.getInstance().enqueueMessage(SecurityMessage.create(SecurityMessage.TYPE_TWO, TAG_CMD, cmd));
    }
}
