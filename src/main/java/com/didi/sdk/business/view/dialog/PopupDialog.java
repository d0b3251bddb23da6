package com.didi.sdk.business.view.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * A popup the trip pages keep while it is shown, to dismiss it when they go.
 */
public class PopupDialog extends Dialog {

    public PopupDialog(Context context) {
        super(context);
    }
}
