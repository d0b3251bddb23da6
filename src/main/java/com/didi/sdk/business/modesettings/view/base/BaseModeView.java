/*
 * Base for mode-setting views that pairs each RelativeLayout with a presenter. Every constructor
 * runs init, which records the class name and context, asks the subclass for its presenter and
 * then lets it build its views.
 */
package com.didi.sdk.business.modesettings.view.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class  BaseModeView<P extends ModePresenter> extends RelativeLayout {
    protected String className;
    public BaseModeView(Context context) {
        super(context);
        init(context);
    }
    public BaseModeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseModeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    protected P presenter;
    protected Context context;
    private void init(Context context){
        className = getClass().getSimpleName();
        this.context = context;
        // createPresenter and initView run from the superclass constructor, before any subclass
        // field initializers; the presenter exists before initView, so initView can use it.
        presenter = createPresenter(context);
        initView(context);
    }
    abstract public P createPresenter(Context context);
    abstract public void initView(Context context);
}
