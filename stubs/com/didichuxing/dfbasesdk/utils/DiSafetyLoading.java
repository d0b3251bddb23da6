// Stand-in for the DF base SDK (com.didichuxing.dfbasesdk): the maker's face SDK base, not served anywhere.
package com.didichuxing.dfbasesdk.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A modal loading dialog: an icon and a text. */
public class DiSafetyLoading {
    private final Dialog dialog;
    private final TextView text;
    private final ImageView icon;

    public DiSafetyLoading(Context context) {
        dialog = new Dialog(context);
        dialog.setCancelable(false);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        icon = new ImageView(context);
        text = new TextView(context);
        box.addView(icon);
        box.addView(text);
        dialog.setContentView(box);
    }

    public void setText(String value) {
        text.setText(value);
    }

    public CharSequence getText() {
        return text.getText();
    }

    public void setLoadingIcon(int resId) {
        icon.setImageResource(resId);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
