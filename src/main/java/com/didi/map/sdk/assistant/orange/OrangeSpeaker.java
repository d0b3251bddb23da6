package com.didi.map.sdk.assistant.orange;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.didi.map.sdk.assistant.R;
import com.didi.map.sdk.assistant.business.VoicePrompt;
import com.didi.map.sdk.assistant.net.action.ActionResult;
import com.didi.map.sdk.assistant.orange.sug.FloatOrangeView;

import playback.VoicePlayer;

/** Says an action's answer (the given text, else its failure text) and shows it on the floating view. */
public final class OrangeSpeaker {

    private OrangeSpeaker() {
    }

    public static void speak(ActionResult result, ViewGroup root, int type, String text) {
        String spoken = !TextUtils.isEmpty(text) ? text : (result != null ? result.actionFailTts : null);
        if (TextUtils.isEmpty(spoken)) {
            return;
        }
        VoicePrompt prompt = new VoicePrompt(type, spoken, "", "");
        prompt.setForceInterrupt(true);
        VoicePlayer.getInstance().play(prompt, null);
        if (root != null) {
            FloatOrangeView view = root.findViewById(R.id.ddvoice_orange_icon_on_keyboard_id);
            if (view != null) {
                view.showText(spoken);
            }
        }
    }
}
