/*
 * A SugPageCallBack that keeps the action result and session id given at construction and uses
 * them when its callback fires. The callback first passes a tag and the two codes to
 * hundredtwentytwourldfbox and derives a request code. It returns early unless a check on
 * hundredtwentytwowhzba passes. Otherwise it opens a page tagged "sug_page" and hands the result,
 * the session id and the result's actionSuccTts to helpers on hundredtwentytwotbrzim_2.
 */
package com.didi.nav.sdk.common.assistant;

import android.app.Activity;

import com.didi.map.sdk.assistant.net.action.ActionResult;
import com.didi.nav.sdk.common.hundredtwentytwobffaxhlvg.hundredtwentytwohapsl;
import com.didi.nav.sdk.common.hundredtwentytwobffaxhlvg.hundredtwentytwourldfbox;

final class ActionExecutorClosure extends SugPageCallBack {
    final ActionResult result;
    final String sessionId;

    ActionExecutorClosure(ActionResult result, String sessionId) {
        this.result = result;
        this.sessionId = sessionId;
    }

    @Override
    public void hundredtwentytwotbrzim(int resultCode, int searchOpCode, Activity activity) {
        hundredtwentytwourldfbox.hundredtwentytwoemcpvzgpa("voas_ActionExecutor", "OnSearchOperationDone: " + resultCode + ", " + searchOpCode);
        // The request code is searchOpCode shifted by a value looked up from the activity and 6.
        // If that lookup gave 100 and searchOpCode were 2, requestCode would be 102.
        int requestCode = searchOpCode + hundredtwentytwohapsl.hundredtwentytwotbrzim(activity, 6);

        // Returning here means no page is opened and nothing is passed on to
        // hundredtwentytwotbrzim_2.
        if(!hundredtwentytwowhzba.hundredtwentytwotbrzim().hundredtwentytwozkpbnqmrb()) {
            hundredtwentytwourldfbox.hundredtwentytwoemcpvzgpa("voas_ActionExecutor", "not in SelfDrivingScene");
            return;
        }

        hundredtwentytwowhzba.hundredtwentytwotbrzim().hundredtwentytwotbrzim("main_page", 3);
        // The callback object is built from this instance, so it can reach result and sessionId.
        com.didi.map.sdk.assistant.ui.hundredtwentytwocnjtatgl page = com.didi.map.sdk.assistant.ui.hundredtwentytwowhzba.hundredtwentytwotbrzim(activity, false, true, false, requestCode, "sug_page", new hundredtwentytwoemcpvzgpa_2(this));

        hundredtwentytwotbrzim_2.access$8900(result, sessionId, 1);
        hundredtwentytwotbrzim_2.access$9000(result.actionSuccTts, page, 3);
    }
}
