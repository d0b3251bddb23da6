/*
 * Fluent builder for an AssistantDialog: create returns a fresh builder, setView and
 * setOnDismissListener store their argument and return the same builder, and build applies only
 * the non-null values to a new dialog made from the given context. Passing null to
 * setOnDismissListener clears an earlier listener, and build then leaves the dialog's own dismiss
 * listener untouched. Each build call makes a separate dialog.
 */
package com.didi.map.sdk.assistant;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.annotation.Nullable;

public class DialogBuilder {
    private View view;
    private DialogInterface.OnDismissListener dismissListener;

    public static DialogBuilder create() {
        return new DialogBuilder();
    }

    public DialogBuilder setView(View view) {
        this.view = view;
        return this;
    }

    public DialogBuilder setOnDismissListener(@Nullable DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
        return this;
    }

    public AssistantDialog build(Context context) {
        AssistantDialog dialog = new AssistantDialog(context);
        if (null != this.view) {
            dialog.setContentView(this.view);
        }
        if (null != this.dismissListener) {
            dialog.setOnDismissListener(this.dismissListener);
        }

        return dialog;
    }
}
