package com.didi.map.sdk.assistant.orange;

import android.view.ViewGroup;

import t5.VoiceHelper;

/** What a page gives its assistant presenter on create. */
public class InitParams {

    private final OrangeCallback callback;
    private final VoiceHelper voiceHelper;
    private final ViewGroup rootView;

    public InitParams(OrangeCallback callback, VoiceHelper voiceHelper, ViewGroup rootView) {
        this.callback = callback;
        this.voiceHelper = voiceHelper;
        this.rootView = rootView;
    }

    public OrangeCallback getCallback() {
        return callback;
    }

    public VoiceHelper getVoiceHelper() {
        return voiceHelper;
    }

    public ViewGroup getRootView() {
        return rootView;
    }
}
