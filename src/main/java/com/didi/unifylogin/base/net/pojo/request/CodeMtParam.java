package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

/** Body of the login request of the same name (sent as JSON in the "q" form field). */
public class CodeMtParam extends BaseParam {

    public CodeMtParam(Context context, int sceneId) {
        super(context, sceneId);
    }

    @Override
    public CodeMtParam setContext(Context context) {
        super.setContext(context);
        return this;
    }

    public String cell;

    public CodeMtParam setCell(String cell) {
        this.cell = cell;
        return this;
    }

    public String codeType;

    public CodeMtParam setCodeType(String codeType) {
        this.codeType = codeType;
        return this;
    }
}
