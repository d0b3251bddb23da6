/*
 * Registers H5_PAGE_PROCEDURE, which serves as both name and key, with alias h5. Results are
 * reported under event 13, and code reports share event -2 with the end-flow, native page and
 * custom procedures.
 */
package com.didi.greatwall.frame.component.procedure;

import com.didichuxing.foundation.service.annotation.Registration;

@Registration(procedure = Procedure.class, key = "H5_PAGE_PROCEDURE")
public class H5PageProcedure extends BaseProcedure {

    @Override
    public String getName() {
        return "H5_PAGE_PROCEDURE";
    }

    @Override
    public String getProcedureKey() {
        return "H5_PAGE_PROCEDURE";
    }

    @Override
    protected String getEventId() {
        return "-2";
    }

    @Override
    protected String getResultEventId() {
        return "13";
    }

    @Override
    public String getAlias() {
        return "h5";
    }
}
