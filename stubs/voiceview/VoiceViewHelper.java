// Stand-in for the voice assistant SDK's voice view (voiceview.*): the SDK is not served; puts the assistant's voice panel into a page's container and takes it out.
package voiceview;

import android.app.Activity;
import android.view.ViewGroup;

import com.didi.map.sdk.assistant.ui.DidiVoiceView;

import route.RouteInfo;

public final class VoiceViewHelper {

    private VoiceViewHelper() {
    }

    /**
     * A voice panel of the given height in the container, showing the text; bound to the presenter
     * when one is given.
     */
    public static DidiVoiceView createVoiceView(Activity activity, ViewGroup container, boolean fullWidth,
                                                boolean landscape, boolean isDouyinTts, int heightPx, String text,
                                                RouteInfo route, VoicePresenter presenter) {
        removeVoiceView(container);
        DidiVoiceView view = new DidiVoiceView(activity);
        container.addView(view, new ViewGroup.LayoutParams(
                fullWidth ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT, heightPx));
        if (presenter != null) {
            view.bindPresenter(presenter);
        }
        if (text != null) {
            view.showText(text);
        }
        return view;
    }

    public static void removeVoiceView(ViewGroup container) {
        if (container == null) {
            return;
        }
        for (int i = container.getChildCount() - 1; i >= 0; i--) {
            if (container.getChildAt(i) instanceof DidiVoiceView) {
                container.removeViewAt(i);
            }
        }
    }
}
