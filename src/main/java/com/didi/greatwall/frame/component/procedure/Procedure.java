package com.didi.greatwall.frame.component.procedure;

import com.didi.greatwall.frame.http.data.ProcedureResult;

import org.json.JSONObject;

/**
 * A step in a flow, identified by a registration key, a component name and an alias, which reports
 * its own events.
 */
public interface Procedure {

    /**
     * 获取procedure 别名
     *
     * @return procedure 别名
     */
    String getAlias();

    /**
     * 获得component名称
     *
     * @return component名称
     */
    String getName();

    /**
     * Key this procedure is registered under; each annotated subclass returns the same string as
     * its annotation key.
     */
    String getProcedureKey();

    /**
     * 流程上报
     *
     * @param result
     */
    void report(final ProcedureResult result);

    /**
     * 流程上报
     *
     * @param code
     * @param args
     */
    void report(final int code, final JSONObject args);
}
