package com.didi.sdk.business.view.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

/**
 * A view made from one layout: the constructor inflates {@link #onInitLayoutResId()} into this
 * view and then calls {@link #onInit()}.
 */
public abstract class BaseLayout extends FrameLayout {

    public BaseLayout(Context context) {
        this(context, null);
    }

    public BaseLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int layout = onInitLayoutResId();
        if (layout != 0) {
            LayoutInflater.from(context).inflate(layout, this, true);
        }
        onInit();
    }

    /** The layout this view shows; 0 for none. */
    protected abstract int onInitLayoutResId();

    /** Called once the layout is inflated. */
    protected void onInit() {
    }

    /** Called when the owner of the view goes away; frees what the view holds. */
    protected void onDestroy() {
    }
}
