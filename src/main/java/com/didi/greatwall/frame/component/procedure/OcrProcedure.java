/*
 * Registers OCR_SDK_PROCEDURE, which serves as both name and key, with alias ocr. Through
 * BaseProcedure, code reports with optional JSON args go under event 12 and serialized final
 * results under event 11.
 */
package com.didi.greatwall.frame.component.procedure;

import com.didichuxing.foundation.service.annotation.Registration;

@Registration(procedure = Procedure.class, key = "OCR_SDK_PROCEDURE")
public class OcrProcedure extends BaseProcedure {

    @Override
    public String getName() {
        return "OCR_SDK_PROCEDURE";
    }

    @Override
    public String getProcedureKey() {
        return "OCR_SDK_PROCEDURE";
    }

    @Override
    protected String getEventId() {
        return "12";
    }

    @Override
    protected String getResultEventId() {
        return "11";
    }

    @Override
    public String getAlias() {
        return "ocr";
    }
}
