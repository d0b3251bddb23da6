package com.didi.map.sdk.assistant.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.didi.map.sdk.assistant.R;

import voiceview.VoicePresenter;
import voiceview.VoiceView;

/** The assistant's voice panel: shows what it heard or says and whether it listens. */
public class DidiVoiceView extends FrameLayout implements VoiceView {

    private final TextView textView;
    private final View listeningView;
    private VoicePresenter presenter;
    private int level;

    public DidiVoiceView(Context context) {
        this(context, null);
    }

    public DidiVoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.ddvoice_voice_view, this);
        textView = findViewById(R.id.ddvoice_text);
        listeningView = findViewById(R.id.ddvoice_listening);
    }

    public void bindPresenter(VoicePresenter presenter) {
        this.presenter = presenter;
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    public VoicePresenter getPresenter() {
        return presenter;
    }

    @Override
    public void showText(CharSequence text) {
        setVisibility(VISIBLE);
        textView.setText(text);
    }

    public CharSequence getText() {
        return textView.getText();
    }

    @Override
    public void showListening(boolean listening) {
        if (listening) {
            setVisibility(VISIBLE);
        }
        listeningView.setVisibility(listening ? VISIBLE : GONE);
    }

    @Override
    public void showLevel(int level) {
        this.level = level;
        listeningView.setAlpha(Math.min(1f, 0.3f + level / 100f));
    }

    @Override
    public void close(int closeType) {
        setVisibility(GONE);
    }
}
