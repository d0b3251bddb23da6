package com.didi.map.sdk.assistant.orange.sug;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.didi.map.sdk.assistant.orange.IOrangePresenter;
import com.didi.map.sdk.assistant.orange.StatusListener;

/** The assistant's floating view over the keyboard: follows its presenter's status and shows its answers. */
public class FloatOrangeView extends FrameLayout implements StatusListener {

    private final Bundle args;
    private final TextView textView;
    private IOrangePresenter presenter;
    private int status = -1;

    public FloatOrangeView(Context context, Bundle args) {
        super(context);
        this.args = args;
        textView = new TextView(context);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onAttach(IOrangePresenter presenter) {
        this.presenter = presenter;
        setStatus(presenter.getStatus());
    }

    @Override
    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public IOrangePresenter getPresenter() {
        return presenter;
    }

    public Bundle getArgs() {
        return args;
    }

    public void showText(CharSequence text) {
        textView.setText(text);
        setVisibility(VISIBLE);
    }

    public CharSequence getText() {
        return textView.getText();
    }
}
