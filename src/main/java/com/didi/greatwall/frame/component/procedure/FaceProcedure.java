/*
 * Registers the procedure under FACE_SDK_PROCEDURE with the shorter name FACE and the alias face.
 * Through BaseProcedure, code reports carry event 8 and result reports carry event 7.
 */
package com.didi.greatwall.frame.component.procedure;

import com.didichuxing.foundation.service.annotation.Registration;

@Registration(procedure = Procedure.class, key = "FACE_SDK_PROCEDURE")
public class FaceProcedure extends BaseProcedure {

    @Override
    public String getName() {
        return "FACE";
    }

    @Override
    public String getProcedureKey() {
        return "FACE_SDK_PROCEDURE";
    }

    @Override
    protected String getEventId() {
        return "8";
    }

    @Override
    protected String getResultEventId() {
        return "7";
    }

    @Override
    public String getAlias() {
        return "face";
    }
}
