/*
 * Tab strip for the message box pager; both constructors route through init, which passes false to
 * setUseGlobleLayoutListener before the strip is used.
 */
package com.peltelin.driver.msg.msgbox.view;

import android.content.Context;
import android.util.AttributeSet;

import com.peltelin.driver.msg.msgbox.view.widgets.PagerSlidingTabStrip;

public class MsgListTab extends PagerSlidingTabStrip{

    public MsgListTab(Context context) {
        this(context, null);
    }

    public MsgListTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
       setUseGlobleLayoutListener(false);
    }
}
