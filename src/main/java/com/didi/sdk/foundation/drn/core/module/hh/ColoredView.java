/*
 * Plain Android View with no behavior of its own. Its three constructors forward to View, so it
 * can be built in code or inflated from XML with attributes and a default style.
 */
package com.didi.sdk.foundation.drn.core.module.hh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ColoredView extends View {
    public ColoredView(Context context) {
        super(context);
    }

    public ColoredView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColoredView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
