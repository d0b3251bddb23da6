package com.didi.map.sdk.assistant;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/** The assistant's untitled dialog; DialogBuilder gives it its content view and dismiss listener. */
public class AssistantDialog extends Dialog {

    public AssistantDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
