package com.didi.map.sdk.assistant.orange;

import android.os.Bundle;

/** A page's assistant presenter with its life cycle. */
public interface IOrangePresenter extends OrangePresenter {

    boolean attachKeyboardView(Bundle args);

    void onCreate(InitParams params);

    void onDestroy();

    void onHide();

    void onShow();

    void onPause();

    void onResume();

    void bindStatusListener(StatusListener listener);

    boolean isInitialized();

    void releaseVoiceView();
}
