// Stand-in for the speech resource SDK's type checker (restype.ResTypeChecker), not available here: tells TTS and assistant resource types apart by the app's type names.
package restype;

import com.didi.speech.res.consts.SpeechResType;

public final class ResTypeChecker {
    private ResTypeChecker() {}

    public static boolean isTts(String resType) {
        return resType != null && SpeechResType.INSTANCE.isTTSRes(resType);
    }

    public static boolean isAssistant(String resType) {
        return resType != null && SpeechResType.INSTANCE.isAssistantRes(resType);
    }
}
