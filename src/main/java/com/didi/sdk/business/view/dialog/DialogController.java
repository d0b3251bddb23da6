package com.didi.sdk.business.view.dialog;

/** A shown dialog that its button handlers can close. */
public interface DialogController {

    void dismiss();

    boolean isShowing();
}
