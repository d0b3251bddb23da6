package com.didi.unifylogin.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextPaint;
import android.view.View;
import android.text.style.ClickableSpan;

import androidx.annotation.NonNull;

import com.didi.unifylogin.utils.CertificationController;

/**
 * An agreement's name in a login page's law text: a tap opens its page through the host's web view
 * listener.
 */
public class LawClickSpan extends ClickableSpan {

    private final String url;

    public LawClickSpan(String url) {
        this.url = url;
    }

    @Override
    public void onClick(@NonNull View widget) {
        CertificationController.openUrl(activityOf(widget.getContext()), url);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setUnderlineText(false);
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
