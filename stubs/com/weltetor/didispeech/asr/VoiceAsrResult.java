// Stand-in for the speech SDK's recognition result (com.weltetor.didispeech): the speech engine can't be had here.
package com.weltetor.didispeech.asr;

import java.util.ArrayList;
import java.util.List;

/**
 * One recognition result as the engine reports it: the n-best texts and the NLU reply.
 * Field names follow the engine's JSON.
 */
public class VoiceAsrResult {

    public static class AsrContent {
        public List<String> nbest = new ArrayList<>();
    }

    public static class CustomVars {
        public String reply_msg;
    }

    public static class Intention {
        public String intent;
        public CustomVars custom_vars;
    }

    public static class Nlu {
        public List<Intention> return_body = new ArrayList<>();
    }

    public static class NluData {
        public Nlu nlu;
    }

    public static class NluBackend {
        public NluData data;
    }

    public AsrContent asrContent;
    public NluBackend nluBackend;

    /** A partial (n-best only) result. */
    public static VoiceAsrResult ofText(String text) {
        VoiceAsrResult result = new VoiceAsrResult();
        result.asrContent = new AsrContent();
        if (text != null) {
            result.asrContent.nbest.add(text);
        }
        return result;
    }

    /** A final result: the recognised text and the reply the NLU chose for it. */
    public static VoiceAsrResult of(String text, String intent, String replyMsg) {
        VoiceAsrResult result = ofText(text);
        Intention intention = new Intention();
        intention.intent = intent;
        intention.custom_vars = new CustomVars();
        intention.custom_vars.reply_msg = replyMsg;
        result.nluBackend = new NluBackend();
        result.nluBackend.data = new NluData();
        result.nluBackend.data.nlu = new Nlu();
        result.nluBackend.data.nlu.return_body.add(intention);
        return result;
    }
}
