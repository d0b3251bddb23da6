// Stand-in for the voice assistant SDK's recorder manager (managers.*): the SDK is not served; tells its listeners when the map releases or takes back the recorder.
package managers;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class RecorderManager {

    public interface RecorderListener {
        boolean isRecording();

        void onRecorderNotify(long time);

        void onRecorderRelease();
    }

    private static final List<RecorderListener> LISTENERS = new CopyOnWriteArrayList<>();

    private RecorderManager() {
    }

    public static void register(RecorderListener listener) {
        if (listener != null && !LISTENERS.contains(listener)) {
            LISTENERS.add(listener);
        }
    }

    public static void unregister(RecorderListener listener) {
        LISTENERS.remove(listener);
    }

    /** The map hands the recorder to the assistant for the given time (ms). */
    public static void notifyRelease(long time) {
        for (RecorderListener listener : LISTENERS) {
            listener.onRecorderNotify(time);
        }
    }

    /** The map takes the recorder back. */
    public static void notifyTakeBack() {
        for (RecorderListener listener : LISTENERS) {
            listener.onRecorderRelease();
        }
    }

    public static boolean isAnyRecording() {
        for (RecorderListener listener : LISTENERS) {
            if (listener.isRecording()) {
                return true;
            }
        }
        return false;
    }
}
