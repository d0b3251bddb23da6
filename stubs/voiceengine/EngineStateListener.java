// Stand-in for the voice assistant SDK's engine (voiceengine.*): the speech engine is not served; told of each engine state change.
package voiceengine;

import com.didi.map.sdk.assistant.state.State;

public interface EngineStateListener {
    void onStateChanged(State state);
}
