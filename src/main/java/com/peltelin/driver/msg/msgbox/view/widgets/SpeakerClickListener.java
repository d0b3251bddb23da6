package com.peltelin.driver.msg.msgbox.view.widgets;

import android.view.View;

/** A click on a Speaker toggles it: starts playing when idle, stops when playing. */
class SpeakerClickListener implements View.OnClickListener {
    private final Speaker speaker;

    SpeakerClickListener(Speaker speaker) {
        this.speaker = speaker;
    }

    @Override
    public void onClick(View v) {
        Speaker.PlayListener listener = speaker.listener;
        if (speaker.isPlaying()) {
            speaker.stop();
            if (listener != null) {
                listener.stop();
            }
        } else {
            speaker.start();
            if (listener != null) {
                listener.start();
            }
        }
    }
}
