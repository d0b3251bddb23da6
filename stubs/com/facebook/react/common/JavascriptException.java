// Stand-in for React Native's JavascriptException (react-android): the served package's native runtime can't run here.
package com.facebook.react.common;

/** An error JS reported, with its formatted stack as the message. */
public class JavascriptException extends RuntimeException {
    private String extraDataAsJson;

    public JavascriptException(String jsStackTrace) {
        super(jsStackTrace);
    }

    public String getExtraDataAsJson() {
        return extraDataAsJson;
    }

    public JavascriptException setExtraDataAsJson(String extraDataAsJson) {
        this.extraDataAsJson = extraDataAsJson;
        return this;
    }
}
