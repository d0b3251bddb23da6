// Stand-in for the voice assistant SDK's voice view (voiceview.*): the SDK is not served; drives one page's voice view with the assistant's texts and listening state.
package voiceview;

import com.didi.map.sdk.assistant.net.action.ActionResult;
import com.didi.map.sdk.assistant.ui.WakeScene;

public class VoicePresenter {

    private final String tag;
    private final WakeScene wakeScene;
    private VoiceView view;
    private String sceneId;
    private ActionResult actionResult;
    private String intent;
    private CharSequence text;
    private boolean listening;
    private boolean flag;
    private boolean shown;
    private float volume;

    public VoicePresenter(String tag) {
        this(tag, null);
    }

    public VoicePresenter(String tag, WakeScene wakeScene) {
        this.tag = tag;
        this.wakeScene = wakeScene;
    }

    public void attachView(VoiceView view) {
        this.view = view;
        if (view != null && text != null) {
            view.showText(text);
        }
    }

    public VoiceView getView() {
        return view;
    }

    public String getTag() {
        return tag;
    }

    public WakeScene getWakeScene() {
        return wakeScene;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void cacheResult(ActionResult result) {
        this.actionResult = result;
    }

    public ActionResult getActionResult() {
        return actionResult;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public boolean isFlagSet() {
        return flag;
    }

    private void show(CharSequence content) {
        text = content;
        shown = true;
        if (view != null) {
            view.showText(content);
        }
    }

    public CharSequence getText() {
        return text;
    }

    public boolean isShown() {
        return shown;
    }

    public void showBubble(CharSequence content) {
        show(content);
    }

    public void showSpeech(CharSequence content) {
        show(content);
    }

    public void updateTips(String content, boolean removeVoiceWhenTimeOut) {
        show(content);
    }

    public void setRecognizedText(String msg) {
        show(msg);
    }

    public void setIntent(String intent) {
        this.intent = intent;
    }

    public String getIntent() {
        return intent;
    }

    /** Traffic is being reported while the last intent is a traffic report (not its exit). */
    public boolean isReportingTraffic() {
        return intent != null && intent.startsWith("traffic_report") && !"traffic_report_exit".equals(intent);
    }

    public void startListening() {
        listening = true;
        shown = true;
        if (view != null) {
            view.showListening(true);
        }
    }

    public boolean isListening() {
        return listening;
    }

    public void setVoiceLevel(int level) {
        if (view != null) {
            view.showLevel(level);
        }
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public float getVolume() {
        return volume;
    }

    public void hide(int closeType) {
        listening = false;
        shown = false;
        if (view != null) {
            view.showListening(false);
            view.close(closeType);
        }
    }

    public void removeView(int closeType) {
        hide(closeType);
        view = null;
    }

    public void reset() {
        listening = false;
        actionResult = null;
        intent = null;
    }

    public void release() {
        removeView(0);
        reset();
        text = null;
    }
}
