package com.peltelin.driver.home.main.homepage.component.servicelabelcomp.view;

import android.view.View;

import com.peltelin.driver.msg.msgbox.MsgBoxActivity;

/**
 * Opens the message box from the message center card.
 */
public class MsgCardClickListener implements View.OnClickListener {

    private final MsgCardCenterView cardView;

    public MsgCardClickListener(MsgCardCenterView cardView) {
        this.cardView = cardView;
    }

    @Override
    public void onClick(View v) {
        MsgBoxActivity.start(cardView.getContext());
    }
}
