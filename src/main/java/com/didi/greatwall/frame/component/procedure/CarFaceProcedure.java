/*
 * Registers the CARFACE_SDK_PROCEDURE procedure, using that same string as both name and key and
 * carFace as alias. Through BaseProcedure, code reports are sent under event 6 and result reports
 * under event 5.
 */
package com.didi.greatwall.frame.component.procedure;

import com.didichuxing.foundation.service.annotation.Registration;

@Registration(procedure = Procedure.class, key = "CARFACE_SDK_PROCEDURE")
public class CarFaceProcedure extends BaseProcedure {

    @Override
    public String getName() {
        return "CARFACE_SDK_PROCEDURE";
    }

    @Override
    public String getProcedureKey() {
        return "CARFACE_SDK_PROCEDURE";
    }

    @Override
    protected String getEventId() {
        return "6";
    }

    @Override
    protected String getResultEventId() {
        return "5";
    }

    @Override
    public String getAlias() {
        return "carFace";
    }
}
