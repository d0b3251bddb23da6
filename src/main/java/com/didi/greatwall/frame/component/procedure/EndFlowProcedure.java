/*
 * Registers END_FLOW_PROCEDURE, using the same string as name and key, with alias endFlow. Results
 * are reported under event 15. Code reports use -2, the same id as the H5 page, native page and
 * custom procedures.
 */
package com.didi.greatwall.frame.component.procedure;

import com.didichuxing.foundation.service.annotation.Registration;

@Registration(procedure = Procedure.class, key = "END_FLOW_PROCEDURE")
public class EndFlowProcedure extends BaseProcedure {

    @Override
    public String getName() {
        return "END_FLOW_PROCEDURE";
    }

    @Override
    public String getProcedureKey() {
        return "END_FLOW_PROCEDURE";
    }

    @Override
    protected String getEventId() {
        return "-2";
    }

    @Override
    protected String getResultEventId() {
        return "15";
    }

    @Override
    public String getAlias() {
        return "endFlow";
    }
}
