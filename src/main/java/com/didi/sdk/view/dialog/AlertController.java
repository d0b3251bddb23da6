package com.didi.sdk.view.dialog;

/** The app's alert dialogs: which icon a dialog shows. */
public class AlertController {

    public enum IconType {
        INFO
    }
}
