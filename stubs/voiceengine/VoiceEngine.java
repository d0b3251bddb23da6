// Stand-in for the voice assistant SDK's engine (voiceengine.*): the speech engine is not served; a plain engine that keeps its state and passes what it is told it heard (wake, query, answer) to the app's callbacks; it recognises nothing itself.
package voiceengine;

import android.content.Context;

import com.didi.map.sdk.assistant.business.VoicePrompt;
import com.didi.map.sdk.assistant.state.State;

import java.util.Map;

import playback.VoicePlayer;
import providers.DriverInfoProvider;
import providers.OrderIdProvider;
import providers.PoiProvider;
import providers.VoiceRequestListener;

public class VoiceEngine {

    private final Context context;
    private volatile State state = State.NONE;
    private VoiceRequestListener requestListener;
    private DriverInfoProvider driverInfo;
    private OrderIdProvider orderIdProvider;
    private PoiProvider poiProvider;
    private VoiceViewCallback callback;
    private EngineStateListener stateListener;
    private VoiceStartConfig config;
    private boolean useMic;
    private boolean enabled = true;
    private boolean recorderFromMap;
    private String greeting = "在呢";
    private int sid;

    private VoiceEngine(Context context) {
        this.context = context;
        VoicePlayer.getInstance().setContext(context);
    }

    public static VoiceEngine create(Context context) {
        return new VoiceEngine(context);
    }

    public VoiceEngine setRequestListener(VoiceRequestListener listener) {
        this.requestListener = listener;
        return this;
    }

    public VoiceEngine setDriverInfo(DriverInfoProvider driverInfo, OrderIdProvider orderIdProvider) {
        this.driverInfo = driverInfo;
        this.orderIdProvider = orderIdProvider;
        return this;
    }

    public VoiceEngine setPoiProvider(PoiProvider poiProvider) {
        this.poiProvider = poiProvider;
        return this;
    }

    public DriverInfoProvider getDriverInfo() {
        return driverInfo;
    }

    public OrderIdProvider getOrderIdProvider() {
        return orderIdProvider;
    }

    public PoiProvider getPoiProvider() {
        return poiProvider;
    }

    public VoiceStartConfig getConfig() {
        return config;
    }

    public void start(VoiceStartConfig config, VoiceViewCallback callback, boolean useMic) {
        this.config = config;
        this.callback = callback;
        this.useMic = useMic;
        setState(State.IDLE);
    }

    public void startWithParams(Map<String, Object> params) {
        Object mic = params == null ? null : params.get("useMic");
        if (mic instanceof Boolean) {
            useMic = (Boolean) mic;
        }
        setState(State.IDLE);
    }

    public void setStateListener(EngineStateListener listener) {
        this.stateListener = listener;
    }

    public State getState() {
        return state;
    }

    private void setState(State newState) {
        if (state != newState) {
            state = newState;
            if (stateListener != null) {
                stateListener.onStateChanged(newState);
            }
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (!enabled) {
            interrupt();
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getGreeting() {
        return greeting;
    }

    public void setGreeting(String greeting) {
        this.greeting = greeting;
    }

    /** A click on the assistant's entrance wakes it. */
    public void open() {
        wakeUp(true);
    }

    /**
     * The wake word was heard (byClick false) or the entrance was clicked (true): the page's view is
     * woken, then the engine listens.
     */
    public void wakeUp(boolean byClick) {
        if (!enabled || callback == null || state == State.NONE || state == State.BACKGROUND
                || !callback.isPageRegistered()) {
            return;
        }
        setState(State.READYTOLISTEN);
        callback.onWakeUp(byClick, () -> { });
        callback.onReadyToListen();
        setState(State.LISTENING);
    }

    /** The engine heard a query while listening: the text is shown and sent. */
    public void hear(String query) {
        if (callback == null || (state != State.LISTENING && state != State.READYTOLISTEN)) {
            return;
        }
        callback.onRecognized(query);
        setState(State.SENTTEXT);
        sid++;
        if (requestListener != null) {
            requestListener.onRequest(query);
        }
    }

    /** The answer to the last query: its intent is shown and its text is spoken. */
    public void answer(String query, String intent, String tts) {
        if (callback == null || state != State.SENTTEXT) {
            return;
        }
        callback.onThinkingIntent(intent, String.valueOf(sid));
        if (requestListener != null) {
            requestListener.onResponse(query, intent);
        }
        setState(State.BROADCASTRESULT);
        VoicePlayer.getInstance().play(new VoicePrompt(0, tts, "", ""), () -> {
            if (state == State.BROADCASTRESULT) {
                setState(State.IDLE);
            }
        });
    }

    /** The microphone level while listening. */
    public void level(int level) {
        if (callback != null && state == State.LISTENING) {
            callback.onVoiceLevel(level);
        }
    }

    /** The recorder could not be opened (permission refused, or in a call). */
    public void audioForbidden(boolean inCall, boolean forbidden) {
        if (callback == null) {
            return;
        }
        if (inCall) {
            callback.onAudioPermissionForbiddenInCall(forbidden);
        } else {
            callback.onAudioPermissionForbidden(forbidden);
        }
    }

    public void interrupt() {
        if (state == State.BROADCASTRESULT) {
            VoicePlayer.getInstance().stop();
        }
        if (state != State.NONE && state != State.BACKGROUND) {
            setState(State.IDLE);
        }
    }

    public void cancel() {
        if (state != State.NONE && state != State.BACKGROUND) {
            setState(State.IDLE);
        }
        if (callback != null) {
            callback.onCloseVoiceView();
        }
    }

    public void reset() {
        if (state != State.NONE) {
            setState(State.IDLE);
        }
    }

    public void pause() {
        if (state != State.NONE) {
            setState(State.BACKGROUND);
        }
    }

    public void resume() {
        if (state == State.BACKGROUND) {
            setState(State.IDLE);
        }
    }

    public boolean isRecording() {
        return useMic && !recorderFromMap && (state == State.READYTOLISTEN || state == State.LISTENING);
    }

    /** The map lends its recorder for the given time; the engine records from it. */
    public void notifyMapReleaseRecorder(long time) {
        recorderFromMap = true;
    }

    public void onRecorderRelease() {
        recorderFromMap = false;
    }

    public void destroy() {
        VoicePlayer.getInstance().stop();
        callback = null;
        setState(State.NONE);
    }
}
