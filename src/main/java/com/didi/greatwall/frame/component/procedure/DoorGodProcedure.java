/*
 * Registers the procedure under DOORGOD_SDK_PROCEDURE; its name DOORGOD equals DoorGodBridge.NAME,
 * and its alias is doorGod. Through BaseProcedure, code reports use event 10 and result reports
 * use event 9.
 */
package com.didi.greatwall.frame.component.procedure;

import com.didichuxing.foundation.service.annotation.Registration;

@Registration(procedure = Procedure.class, key = "DOORGOD_SDK_PROCEDURE")
public class DoorGodProcedure extends BaseProcedure {

    @Override
    public String getName() {
        return "DOORGOD";
    }

    @Override
    public String getProcedureKey() {
        return "DOORGOD_SDK_PROCEDURE";
    }

    @Override
    protected String getEventId() {
        return "10";
    }

    @Override
    protected String getResultEventId() {
        return "9";
    }

    @Override
    public String getAlias() {
        return "doorGod";
    }
}
