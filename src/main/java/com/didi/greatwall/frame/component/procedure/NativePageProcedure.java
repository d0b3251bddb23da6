/*
 * Registers NATIVE_PAGE_PROCEDURE, which serves as both name and key, with alias native. Results
 * are reported under event 14, and code reports share event -2 with the end-flow, H5 page and
 * custom procedures.
 */
package com.didi.greatwall.frame.component.procedure;

import com.didichuxing.foundation.service.annotation.Registration;

@Registration(procedure = Procedure.class, key = "NATIVE_PAGE_PROCEDURE")
public class NativePageProcedure extends BaseProcedure {

    @Override
    public String getName() {
        return "NATIVE_PAGE_PROCEDURE";
    }

    @Override
    public String getProcedureKey() {
        return "NATIVE_PAGE_PROCEDURE";
    }

    @Override
    protected String getEventId() {
        return "-2";
    }

    @Override
    protected String getResultEventId() {
        return "14";
    }

    @Override
    public String getAlias() {
        return "native";
    }
}
