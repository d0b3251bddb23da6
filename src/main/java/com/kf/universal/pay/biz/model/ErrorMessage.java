package com.kf.universal.pay.biz.model;

import android.view.View;

/** What an error state shows: the message, its code and the button that lets the user go on. */
public class ErrorMessage {
    public int errorCode;
    public String message;
    public ConfirmButton confirmBtn;

    public class ConfirmButton {
        public String text;
        public View.OnClickListener listener;

        public ConfirmButton(String text, View.OnClickListener listener) {
            this.text = text;
            this.listener = listener;
        }
    }
}
