package com.didi.map.sdk.assistant.orange;

/** The assistant's presenter of a page, as VoiceManager finds it by page name. */
public interface OrangePresenter {
    int getStatus();
}
