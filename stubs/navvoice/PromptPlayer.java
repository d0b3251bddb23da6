// Stand-in for the navigation SDK's prompt player (navvoice): the speech engine is not served; speaks prompts through android.speech.tts.
package navvoice;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import com.peltelin.driver.app.AppContext;

import navmodel.Prompt;

public final class PromptPlayer {

    private static TextToSpeech tts;
    private static Context ttsContext;

    private PromptPlayer() {
    }

    public static synchronized void play(Prompt prompt) {
        Context context = AppContext.getContext();
        if (prompt == null || prompt.text == null || context == null) {
            return;
        }
        if (tts == null || ttsContext != context) {
            // a new application (a new run) gets its own speech engine
            tts = new TextToSpeech(context, status -> { });
            ttsContext = context;
        }
        tts.speak(prompt.text, TextToSpeech.QUEUE_ADD, null, "nav_prompt");
    }
}
