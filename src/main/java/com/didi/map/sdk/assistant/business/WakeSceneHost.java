package com.didi.map.sdk.assistant.business;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.didi.map.sdk.assistant.net.action.ActionResult;
import com.didi.map.sdk.assistant.ui.WakeScene;

import playback.VoicePlayer;
import voiceview.SceneHost;
import voiceview.VoicePresenter;

/**
 * Runs one page's wake scene: plays its prompt, listens until the page's countdown (or the
 * scene's own duration) runs out, then tells the page; results of the scene go to the bound
 * presenter.
 */
public class WakeSceneHost {

    private final Context context;
    private final String pageName;
    private final WakeScene wakeScene;
    private final VoicePrompt prompt;
    private final long defaultDuration;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeout = this::onTimeout;
    private SceneHost sceneHost;
    private VoicePresenter presenter;
    private ActionResult lastResult;
    private long startTime;
    private boolean running;

    public WakeSceneHost(Context context, String pageName, WakeScene wakeScene, VoicePrompt prompt,
                         long defaultDuration) {
        this.context = context;
        this.pageName = pageName;
        this.wakeScene = wakeScene;
        this.prompt = prompt;
        this.defaultDuration = defaultDuration;
    }

    public void start() {
        running = true;
        startTime = SystemClock.uptimeMillis();
        if (prompt != null) {
            VoicePlayer.getInstance().play(prompt, null);
        }
        schedule(sceneHost != null && sceneHost.getDelayMillis() > 0 ? sceneHost.getDelayMillis() : defaultDuration);
    }

    private void schedule(long delay) {
        handler.removeCallbacks(timeout);
        if (running && delay > 0) {
            handler.postDelayed(timeout, delay);
        }
    }

    private void onTimeout() {
        running = false;
        if (sceneHost != null) {
            sceneHost.onTimeout();
        }
    }

    /** The page hosting the scene: its countdown decides how long the scene listens. */
    public void attachHost(SceneHost host) {
        this.sceneHost = host;
        if (host != null && host.getDelayMillis() > 0) {
            schedule(host.getDelayMillis());
        }
    }

    public void bind(VoicePresenter presenter) {
        this.presenter = presenter;
    }

    public VoicePresenter getPresenter() {
        return presenter;
    }

    public void updateResult(ActionResult result) {
        lastResult = result;
        if (presenter != null && result != null && !TextUtils.isEmpty(result.actionSuccTts)) {
            presenter.showSpeech(result.actionSuccTts);
        }
    }

    public ActionResult getLastResult() {
        return lastResult;
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(timeout);
    }

    /** How long the scene has run (ms). */
    public long getDuration() {
        return startTime == 0 ? 0 : SystemClock.uptimeMillis() - startTime;
    }

    /** 2 for a scene that starts with a prompt, 1 for one that does not. */
    public int getType() {
        return wakeScene != null && wakeScene.needPrompt() ? 2 : 1;
    }

    public WakeScene getWakeScene() {
        return wakeScene;
    }

    public String getPageName() {
        return pageName;
    }

    /** The scene while it still listens, null once it stopped or timed out. */
    public WakeScene getCurrentScene() {
        return running ? wakeScene : null;
    }

    public Context getContext() {
        return context;
    }
}
