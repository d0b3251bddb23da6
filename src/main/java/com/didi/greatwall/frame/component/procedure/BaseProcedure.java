/*
 * Gives procedures two reporting paths to the shared Reporter. A final result is serialized to
 * JSON under "ProcedureResult" with the subclass's result event id. A code with optional JSON args
 * is sent with the plain event id.
 */
package com.didi.greatwall.frame.component.procedure;

import com.didi.greatwall.frame.http.data.ProcedureResult;
import com.didi.greatwall.frame.report.Reporter;
import com.didichuxing.dfbasesdk.utils.JsonUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class BaseProcedure implements Procedure {

    protected abstract String getEventId();

    protected abstract String getResultEventId();

    @Override
    public void report(final ProcedureResult result) {
        Reporter.getInstance().report(getResultEventId(),
                Collections.singletonMap("ProcedureResult", JsonUtils.toJson(result)));
    }

    @Override
    public void report(final int code, final JSONObject args) {
        final Map<String, Object> params = new HashMap<>(2);
        params.put("code", code);
        // A null args is reported as an empty string rather than left out.
        params.put("result", args != null ? args.toString() : "");

        Reporter.getInstance().report(getEventId(), params);
    }
}
