package com.didi.sdk.business.api;

/**
 * Speaks prompts through the app's {@link VoiceManager}.
 */
public final class VoiceHelper {

    private static final VoiceHelper INSTANCE = new VoiceHelper();

    private VoiceHelper() {
    }

    public static VoiceHelper getInstance() {
        return INSTANCE;
    }

    /** Speaks text at normal priority; nothing for an empty text. */
    public void speak(String text) {
        if (text != null && !text.isEmpty()) {
            VoiceManager.getInstance().speak(text);
        }
    }
}
