/*
 * A card that inflates layout_card_msg_center and makes the whole card clickable. Taps are handled
 * by a MsgCardClickListener given this view.
 */
package com.peltelin.driver.home.main.homepage.component.servicelabelcomp.view;

import android.content.Context;
import android.util.AttributeSet;

import com.didi.sdk.business.view.base.BaseLayout;
import com.peltelin.driver.R;

public class MsgCardCenterView extends BaseLayout {

    public MsgCardCenterView(Context context) {
        super(context);
    }

    public MsgCardCenterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MsgCardCenterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onInit() {
        super.onInit();
        // The listener sits on the card itself, so taps that no child consumes reach it.
        setOnClickListener(new MsgCardClickListener(this));
    }

    @Override
    protected int onInitLayoutResId() {
        return R.layout.layout_card_msg_center;
    }
}
