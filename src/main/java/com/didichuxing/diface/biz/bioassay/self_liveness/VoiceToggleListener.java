package com.didichuxing.diface.biz.bioassay.self_liveness;

import android.view.View;
import android.widget.TextView;

import com.didichuxing.dfbasesdk.utils.SharedPrefsHelper;

/** Turns the voice prompts on or off and keeps the choice. */
class VoiceToggleListener implements View.OnClickListener {

    private final DiFaceSelfLivenessV2Activity activity;
    private final TextView voiceCtr;
    private final SharedPrefsHelper prefs;

    VoiceToggleListener(DiFaceSelfLivenessV2Activity activity, TextView voiceCtr, SharedPrefsHelper prefs) {
        this.activity = activity;
        this.voiceCtr = voiceCtr;
        this.prefs = prefs;
    }

    @Override
    public void onClick(View v) {
        activity.voiceEnabled = !activity.voiceEnabled;
        prefs.put("voice", activity.voiceEnabled);
        DiFaceSelfLivenessV2Activity.access$100(activity, voiceCtr, activity.voiceEnabled);
    }
}
