/*
 * Coordinates a voice assistant from one shared manager. It keeps a presenter and a UI listener
 * for each page, keyed by page name, and curPage picks which ones engine callbacks and queries
 * reach. initVoiceassist builds the VoiceEngine and gives it providers that read driver, order,
 * POI and page state lazily, plus a VoiceViewCallback that sends engine events to the current
 * page. Wake scenes live in wakeSceneHost, which enterWakeScene creates and the quit methods
 * clear. sceneCount tracks open voice scenes, and a quit that brings it to zero destroys the
 * engine and drops the singleton, the maps and the EventBus registration.
 */
package com.didi.map.sdk.assistant.business;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.didi.map.sdk.assistant.net.action.ActionResult;
import com.didi.map.sdk.assistant.net.bubble.TextAttribute;
import com.didi.map.sdk.assistant.net.bubble.TextContent;
import com.didi.map.sdk.assistant.orange.BaseOrangePresenter;
import com.didi.map.sdk.assistant.orange.OrangePresenter;
import com.didi.map.sdk.assistant.orange.PresenterFactory;
import com.didi.map.sdk.assistant.recordsource.RecordSourceManager;
import com.didi.map.sdk.assistant.recordsource.RecordSourceState;
import com.didi.map.sdk.assistant.state.State;
import com.didi.map.sdk.assistant.ui.DidiVoiceView;
import com.didi.map.sdk.assistant.ui.WakeScene;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import audiofocus.AudioFocusHelper;
import events.MultiTurnFinishEvent;
import events.RecorderStateEvent;
import logging.VoiceLogger;
import managers.RecorderManager;
import managers.ResourceManager;
import playback.VoicePlayer;
import providers.DriverInfoProvider;
import providers.OrderIdProvider;
import providers.PageNameMapper;
import providers.PoiProvider;
import providers.VoiceRequestListener;
import voice.VoiceCallback;
import sceneevents.WakeSceneExitEvent;
import voiceengine.EngineStateListener;
import voiceengine.PlayDoneCallback;
import voiceengine.ResourceCallback;
import voiceengine.VoiceBootstrap;
import voiceengine.VoiceConfig;
import voiceengine.VoiceEngine;
import voiceengine.VoiceStartConfig;
import voiceengine.VoiceViewCallback;
import voiceview.SceneHost;
import voiceview.VoicePresenter;
import wakescene.WakeSceneFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VoiceManager implements RecorderManager.RecorderListener {

    /**
     * Set by addVoiceScene for the "navi_page" source and cleared by quitSelfNavigation.
     */
    public boolean fromNaviPage;
    /**
     * Written only by the engine's onAudioPermissionForbidden callback.
     */
    public boolean audioPermissionForbidden;
    /**
     * Written by both permission callbacks and reset to false by lifecycleObserver when the
     * process goes to the background.
     */
    public boolean audioForbiddenInCall;
    /**
     * Last result passed to cacheActionResult, kept even when no page presenter takes it.
     */
    public ActionResult actionResult;
    public static final String TAG = "voas_VoiceManager";
    /**
     * Current wake scene, created by enterWakeScene; null when no scene is active, and several
     * quit paths null it.
     */
    public WakeSceneHost wakeSceneHost;
    public static final String LOG_PREFIX = "voas_";
    /**
     * Asset played as the activation prompt when setDidiVoiceViewPresenter is called with hasAudio
     * true.
     */
    public static final String ACTIVATION_AUDIO_PATH = "navi/voiceassist_activation.m4a";

    /**
     * Always stores the result on the manager. It reaches the current page's presenter only when
     * keep_listen is 1, but reaches the wake scene host whatever keep_listen is, null included.
     * Example: keep_listen 0 with a host present stores the result and updates the host, while the
     * presenter's cached result stays unchanged.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void cacheActionResult(ActionResult actionResult) {
        this.actionResult = actionResult;

        if (!TextUtils.isEmpty(curPage)) {
            String page = curPage;
            if (presenters != null) {
                VoicePresenter presenter = presenters.get(page);
                if (presenter != null) {
                    VoiceLogger.getInstance().log(TAG, "cacheActionResult");
                    if (actionResult != null && actionResult.keep_listen == 1) {
                        presenter.cacheResult(actionResult);
                    }

                }
            }
        }

        WakeSceneHost sceneHost = getWakeSceneHost();
        if (sceneHost != null) {
            sceneHost.updateResult(actionResult);
        }
    }

    /**
     * Filled lazily by getInstance and nulled by releaseCallbacks, so the next getInstance builds
     * a fresh manager that registers with RecorderManager and reads the toggle again.
     */
    public static VoiceManager instance;
    /**
     * Page name to presenter. releaseCallbacks sets it to null, which is why nearly every access
     * checks it first.
     */
    public HashMap<String, VoicePresenter> presenters;
    public boolean initialized;
    /**
     * Read through the engine's PoiProvider on every call, so later changes to these fields reach
     * the engine without rebuilding it.
     */
    public RpcPoiBaseInfo originPoi;
    public RpcPoiBaseInfo currentPoi;
    /**
     * Page name to listener. clearUiListener stores null values, so a present key can still yield
     * no listener.
     */
    public HashMap<String, VoiceViewListener> uiListeners;
    /**
     * Bound to the main looper so onAudioPermissionForbidden can deliver its state to the listener
     * on the UI thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Count of open voice scenes: addVoiceScene adds one, quitVAScene and quitSelfNavigation take
     * one, and it is clamped back to 0 before teardown.
     */
    public int sceneCount;
    /**
     * Read by the engine's OrderIdProvider at each request, so assigning a new value takes effect
     * without reinitialising.
     */
    public String orderId = "";
    public String driverId;
    /**
     * Rebuilt by onWakeUp for each handled wake and sent with thinking and close tracking events.
     */
    public String sessionId = "";
    public VoiceEngine engine;
    /**
     * Experiment parameters read in the constructor; they stay null when the toggle does not allow
     * the feature.
     */
    public String noParallelRoad;
    public String noBridgeRoad;
    /**
     * Key used for every current-page lookup. It starts as "none", which matches an entry only if
     * a page registers under that name.
     */
    public String curPage = "none";


    /**
     * Added to the process lifecycle by initVoiceassist and removed by quitVoiceAssist. Only the
     * stop event acts, clearing the in-call flag; the start handler does nothing.
     */
    public LifecycleObserver lifecycleObserver = new LifecycleObserver() {

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        public void onBackground() {
            audioForbiddenInCall = false;
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        public void onForeground() {

        }
    };

    /**
     * Runs once per singleton: it registers as recorder listener, creates both maps and reads the
     * road options from the remote toggle.
     */
    public VoiceManager() {
        RecorderManager.register(this);
        uiListeners = new HashMap<>();
        presenters = new HashMap<>();

        // Parameters are read only when the toggle allows it; a missing parameter yields the
        // empty-string default.
        IToggle naviToggle = Apollo.getToggle("map_navi_hmi_didi_assistant");
        if (naviToggle.allow()) {
            IExperiment experiment = naviToggle.getExperiment();
            noParallelRoad = experiment.getParam("no_parallelroad", "");
            noBridgeRoad = experiment.getParam("no_bridgeroad", "");
            VoiceLogger.getInstance().log(TAG, "voice_no_parallelroad:" + noParallelRoad);
            VoiceLogger.getInstance().log(TAG, "voice_no_bridgeroad:" + noBridgeRoad);
        }
    }

    public String getNoParallelRoad() {
        return noParallelRoad;
    }

    public String getNoBridgeRoad() {
        return noBridgeRoad;
    }

    /**
     * Returns null both when no listener was set for curPage and when clearUiListener stored null
     * for it.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public VoiceViewListener getUiListener() {
        if (uiListeners != null && !TextUtils.isEmpty(curPage)) {
            return uiListeners.get(curPage);
        }
        return null;
    }

    public VoiceViewListener getUiListenerForPage(String pageName) {
        if (TextUtils.isEmpty(pageName)) {
            return null;
        }

        if (uiListeners != null) {
            return uiListeners.get(pageName);
        }

        return null;
    }

    public String getCurPage() {
        return curPage;
    }

    /**
     * Unlike hasPresenterForPage it does not test curPage for emptiness and looks the key up as it
     * is.
     */
    public boolean hasUiListenerForPage() {
        if (uiListeners == null) {
            return false;
        }

        return uiListeners.get(curPage) != null;
    }

    public boolean hasPresenterForPage() {
        if (TextUtils.isEmpty(curPage) || presenters == null || presenters.get(curPage) == null) {
            return false;
        }

        return true;
    }

    /**
     * Double-checked creation under the class lock, so concurrent first calls build only one
     * manager while later calls skip the lock.
     */
    public static VoiceManager getInstance() {
        if (instance == null) {
            synchronized (VoiceManager.class) {
                if (instance == null) {
                    instance = new VoiceManager();
                }
            }
        }

        return instance;
    }

    public void setOriginPoi(RpcPoiBaseInfo originPoi) {
        this.originPoi = originPoi;
    }

    public void setOriginPoiAlt(RpcPoiBaseInfo poi) {
        this.originPoi = poi;
    }

    /**
     * A (0, 0) pair counts as no fix and is ignored. Only the first real fix creates originPoi, so
     * a later call with new coordinates leaves an existing origin unchanged.
     */
    public void initOriginPoi(double lat, double lng) {
        if (lat == 0 && lng == 0) {
            return;
        }

        if (originPoi == null) {
            originPoi = new RpcPoiBaseInfo();
            originPoi.lat = lat;
            originPoi.lng = lng;
        }
    }

    /**
     * (0, 0) counts as no fix. The first real fix creates currentPoi, and later fixes overwrite
     * the same object in place, so the engine's PoiProvider sees the newest position.
     */
    public void updateCurrentLocation(double latitude, double longitude) {
        if (latitude == 0 && longitude == 0) {
            return;
        }

        if (currentPoi == null) {
            currentPoi = new RpcPoiBaseInfo();
        }

        currentPoi.lat = latitude;
        currentPoi.lng = longitude;
    }

    public void setCurrentPoi(RpcPoiBaseInfo currentPoi) {
        this.currentPoi = currentPoi;
    }

    /**
     * True only when keep_listen is 1 and the execution result exists with exeStatus 0. Example:
     * keep_listen 1 with exeStatus 2 gives false, and so does a null executResult.
     */
    public boolean isKeepListenSuccess(ActionResult actionResult) {
        if (actionResult == null) {
            return false;
        }

        if (actionResult.keep_listen == 1 && actionResult.executResult != null
                && actionResult.executResult.exeStatus == 0) {
            return true;
        }

        return false;
    }

    /**
     * Silently does nothing when curPage has no presenter; showSpeechText below follows the same
     * rule.
     */
    public void showBubbleText(String text) {
        if (presenters != null && presenters.get(curPage) != null) {
            presenters.get(curPage).showBubble(text);
        }
    }

    public void showSpeechText(String text) {
        if (presenters != null && presenters.get(curPage) != null) {
            presenters.get(curPage).showSpeech(text);
        }
    }

    /**
     * Skipped without logging when there is no current page or presenter; the timeout flag is
     * passed to the presenter unchanged.
     */
    public void updateTipsContent(String content, boolean removeVoiceWhenTimeOut) {
        if (TextUtils.isEmpty(curPage) || presenters == null) {
            return;
        }
        VoicePresenter presenter = presenters.get(curPage);
        if (presenter == null) {
            return;
        }

        VoiceLogger.getInstance().log(TAG, "updateTipsContent content=" + content);
        presenter.updateTips(content, removeVoiceWhenTimeOut);

    }

    public boolean isAudioPermissionForbidden() {
        return audioPermissionForbidden;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public boolean isAudioForbiddenInCall() {
        return audioForbiddenInCall;
    }

    /**
     * These three checks map engine states to assistant phases: BROADCASTRESULT is speaking, IDLE
     * is waiting for the wake word, and READYTOLISTEN, LISTENING and SENTTEXT count as listening
     * or thinking. The state is read again for the result, so the logged value can differ from the
     * one tested.
     */
    public boolean isInVoiceSpeaking() {
        logMessage("isInVoiceSpeaking state=" + getEngineState());
        return engine != null && getEngineState() == State.BROADCASTRESULT;
    }

    public boolean isWatchingWakeupWord() {
        logMessage("isWatchingWakeupWord state=" + getEngineState());
        return engine != null && getEngineState() == State.IDLE;
    }

    public boolean isInVoiceListeningThinking() {
        logMessage("isInVoiceListeningThinking state=" + getEngineState());
        return engine != null && (getEngineState() == State.READYTOLISTEN
                || getEngineState() == State.LISTENING || getEngineState() == State.SENTTEXT);
    }

    /**
     * False when there is no current page or presenter; otherwise the current presenter decides.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public boolean isReportingTraffic() {
        if (!TextUtils.isEmpty(curPage)) {
            String page = curPage;
            if (presenters != null) {
                VoicePresenter presenter = presenters.get(page);
                if (presenter != null) {
                    return presenter.isReportingTraffic();
                }
            }
        }

        return false;
    }

    /**
     * -1 means unavailable, returned both before initialisation and when no wake scene host
     * exists.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public long getWakeSceneDuration() {
        if (!isInitialized()) {
            logMessage("isInWakeScene false for uninit");
            return -1;
        }

        if (wakeSceneHost != null) {
            return wakeSceneHost.getDuration();
        }

        return -1;
    }

    /**
     * Unlike getWakeSceneDuration this is not gated on initialisation; it returns 0 when there is
     * no host.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public int getWakeSceneType() {
        if (wakeSceneHost != null) {
            return wakeSceneHost.getType();
        }
        return 0;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public WakeSceneHost getWakeSceneHost() {
        return wakeSceneHost;
    }

    /**
     * Tears down only when the named page is current and the host's scene is the same object as
     * wakeScene. While a traffic report runs, the view stays and only the host stops. Otherwise
     * the page view is removed, the current presenter hidden, broadcast playback stopped, the
     * engine interrupted and a WakeSceneExitEvent posted.
     */
    public void quitWakeScene(String pageName, WakeScene wakeScene) {
        boolean inWakeScene = isInWakeScene(pageName, wakeScene);
        logMessage("quitWakeScene inWakeScene =" + inWakeScene);
        if (inWakeScene) {
            wakeSceneHost.stop();
            if (isReportingTraffic()) {
                logMessage("quitWakeScene no removeView for in isInVoiceReportTraffic");
            } else {
                VoiceManager.getInstance().removeVoiceViewForPage(pageName, 3);

                if (presenters != null && presenters.get(curPage) != null) {
                    presenters.get(curPage).hide(3);
                }

                // The state is checked before the engine is interrupted on the next lines.
                if (getEngineState() == State.BROADCASTRESULT) {
                    VoicePlayer.getInstance().stop();
                }

                if (engine != null) {
                    engine.interrupt();
                }

                EventBus.getDefault().post(new WakeSceneExitEvent());
            }
        }
        // Runs on every call, so a call that did not match the active scene still drops the
        // current host without stopping it.
        wakeSceneHost = null;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void resetPresenter() {
        if (!TextUtils.isEmpty(curPage)) {
            String page = curPage;
            if (presenters != null) {
                VoicePresenter presenter = presenters.get(page);
                if (presenter != null) {
                    presenter.reset();
                }
            }
        }
    }

    /**
     * Finds the page key by identity. If the same presenter sits under several pages, only the
     * last key seen in iteration is removed. A presenter absent from the map is neither released
     * nor removed.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void removePresenter(VoicePresenter presenter) {
        if (presenters != null) {
            String targetPage = null;

            for (String page : presenters.keySet()) {
                if (!TextUtils.isEmpty(page) && presenters.get(page) == presenter) {
                    targetPage = page;
                }
            }

            if (!TextUtils.isEmpty(targetPage)) {
                // The presenter is released before its map entry goes, and only when a key was
                // found.
                presenter.release();
                presenters.remove(targetPage);
                logMessage("removeDidiVoicePresenter by presenter success");
            }
        }

    }

    /**
     * A null presenter falls back to the current page's presenter, looked up by name.
     */
    public void removeVoiceView(final VoicePresenter presenter, final int closeType) {
        if (presenter != null) {
            presenter.removeView(closeType);
        } else {
            removeVoiceViewForPage(curPage, closeType);
        }
    }

    public void removeVoiceViewForCurPage(final int closeType) {
        removeVoiceViewForPage(curPage, closeType);
    }

    /**
     * Logs and does nothing when the map is gone or holds no presenter for pageName.
     */
    public void removeVoiceViewForPage(final String pageName, final int closeType) {
        if (presenters != null && presenters.get(pageName) != null) {
            presenters.get(pageName).removeView(closeType);
        } else {
            logMessage("removeDidiVoiceView with page failed");
        }
    }

    /**
     * Restart is wanted unless the engine is in BACKGROUND or NONE. With no engine the flag stays
     * true but nothing can restart. Example: state IDLE on an initialised manager removes the
     * current view, interrupts, restarts with {"useMic": useMic} and returns true. State
     * BACKGROUND only interrupts and returns false.
     */
    public boolean removeVoiceViewAndRestart(final boolean useMic) {
        VoiceLogger.getInstance().log(TAG, "removeVoiceViewAndRestart");
        boolean isNeedRestart = true;

        if (engine != null) {
            State currentState = getEngineState();
            isNeedRestart = currentState != State.BACKGROUND && currentState != State.NONE;
            VoiceLogger.getInstance().log(TAG, "currentState=" + currentState + " isNeedRestart=" + isNeedRestart);
        }

        if (isInitialized()) {
            removeVoiceViewForCurPage(4);
            if (engine != null) {
                engine.interrupt();
                if (isNeedRestart) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("useMic", useMic);
                    engine.startWithParams(params);

                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Only attaches the host to a scene that enterWakeScene already created. pageName and
     * wakeScene are checked for presence, not matched against the existing host.
     */
    public void registerWakeSceneHost(String pageName, WakeScene wakeScene, SceneHost sceneHost) {
        logMessage(" registerWakeSceneHost pageName=" + pageName + " wakeScene=" + wakeScene + " host=" + sceneHost);
        if (TextUtils.isEmpty(pageName) || wakeScene == null || sceneHost == null) {
            return;
        }

        if (wakeSceneHost != null) {
            wakeSceneHost.attachHost(sceneHost);
        }
    }

    /**
     * The listener replaces any earlier one stored under the same page, and null is stored as
     * given. Engine callbacks reach this page only after curPage is switched here.
     */
    public void setCurPage(String pageName, VoiceViewListener listener) {
        VoiceLogger.getInstance().log(TAG, "setCurPage:" + pageName);
        curPage = pageName;

        if (uiListeners != null) {
            VoiceLogger.getInstance().log(TAG, "put uilistener :" + listener);
            uiListeners.put(curPage, listener);
        }
    }

    /**
     * EventBus delivery works only while this manager is registered, which initVoiceassist does
     * and releaseCallbacks undoes.
     */
    @Subscribe
    public void onMultiTurnFinishEvent(MultiTurnFinishEvent event) {
        if (uiListeners != null && !TextUtils.isEmpty(curPage)) {
            VoiceViewListener listener = uiListeners.get(curPage);
            if (listener != null) {
                listener.onMultiTurnFinish();
            }
        }
    }

    /**
     * Stores null instead of removing the key; every lookup in this class treats a null value as
     * no listener.
     */
    public void clearUiListener(String page) {
        VoiceLogger.getInstance().log(TAG, "clearUiListener:" + page);
        if (uiListeners != null) {
            uiListeners.put(page, null);
        }
    }

    /**
     * Drops the singleton, both maps and the EventBus registration, but does not destroy the
     * engine. The teardown paths in this class call quitVoiceAssist first for that. Afterwards
     * this object's map-based calls fall through their null checks.
     */
    public final void releaseCallbacks() {
        VoiceLogger.getInstance().log(TAG, "releaseCallbacks");
        instance = null;

        if (uiListeners != null) {
            uiListeners.clear();
            uiListeners = null;
        }

        if (presenters != null) {
            presenters.clear();
            presenters = null;
        }

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * True only when initialised, pageName equals curPage, and the host's scene is the same object
     * as wakeScene. A host with no scene gives false.
     */
    public boolean isInWakeScene(String pageName, WakeScene wakeScene) {
        if (!isInitialized()) {
            logMessage("isInWakeScene false for uninit");
            return false;
        }

        if (!TextUtils.equals(pageName, curPage)) {
            logMessage("isInWakeScene false for pageName=" + pageName + " mCurPage=" + curPage);
            return false;
        }

        boolean isInWakeScene = false;

        if (wakeSceneHost != null) {
            WakeScene currentScene = wakeSceneHost.getWakeScene();
            if (currentScene != null) {
                isInWakeScene = currentScene == wakeScene;
            }
        }

        return isInWakeScene;
    }

    /**
     * EventBus registration happens before the initialized check, so it is restored even when the
     * call returns early. A repeat call while initialised ignores all new arguments, including
     * credentials, listener and useMic.
     */
    public void initVoiceassist(Context context, String driverId, String driverPhone, String driverToken,
                                String accessKey, String accessSecret, final VoiceRequestListener listener, final boolean useMic) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        if (initialized) {
            VoiceLogger.getInstance().log(TAG, "alrady:initVoiceassist");
            return;
        } else {
            VoiceLogger.getInstance().log(TAG, "doing:initVoiceassist");
        }

        this.driverId = driverId;
        // The last known location seeds currentPoi so the engine has a position before any
        // explicit update.
        Context mContext = context.getApplicationContext();
        if (mContext != null) {
            DIDILocation didiLocation = DIDILocationManager.getInstance(mContext).getLastKnownLocation();
            if (didiLocation != null) {
                VoiceManager.this.updateCurrentLocation(didiLocation.getLatitude(),
                        didiLocation.getLongitude());
            }
        }

        // An engine left behind by quitVoiceAssist, which resets initialized but keeps the
        // reference, is destroyed before a new one replaces it.
        if (engine != null) {
            engine.destroy();
        }

        // The config carries a fixed app type and the access key pair passed in.
        String appType = "2";
        VoiceStartConfig config = new VoiceStartConfig();
        config.appType = appType;
        config.accessKey = accessKey;
        config.accessSecret = accessSecret;

        engine = VoiceEngine.create(mContext.getApplicationContext());
        engine.setRequestListener(listener)
                .setDriverInfo(new DriverInfoProvider() {
                    @Override
                    public String getDriverId() {
                        return driverId;
                    }

                    @Override
                    public String getDriverPhone() {
                        return driverPhone;
                    }

                    @Override
                    public String getDriverToken() {
                        return driverToken;
                    }
                }, new OrderIdProvider() {
                    @Override
                    public String getOrderId() {
                        return orderId;
                    }
                })
                .setPoiProvider(new PoiProvider() {
                    @Override
                    public RpcPoiBaseInfo getCurrentPoi() {
                        return currentPoi;
                    }

                    // No pass-through points are supplied to the engine.
                    @Override
                    public List<RpcPoiBaseInfo> getPassPois() {
                        return null;
                    }

                    @Override
                    public RpcPoiBaseInfo getOriginPoi() {
                        return originPoi;
                    }

                    @Override
                    public String getPageName() {
                        // The cruise page is reported to the engine as the main page
                        if (TextUtils.equals("page_cruise", curPage)) {
                            return "main_page";
                        }
                        return curPage;
                    }
                })
                .start(config, new VoiceViewCallback() {
                    // Remembers the kind of the last wake so onThinkingIntent tracks the matching
                    // "c" or "v" marker.
                    public boolean wakeUp;

                    @Override
                    public boolean isPageRegistered() {
                        if (uiListeners == null) {
                            return false;
                        }

                        return uiListeners.get(curPage) != null;
                    }

                    @Override
                    public void onRecognized(String msg) {
                        if (presenters != null && presenters.get(curPage) != null) {
                            presenters.get(curPage).setRecognizedText(msg);
                        }
                    }

                    @Override
                    public void onReadyToListen() {
                        VoiceLogger.getInstance().log(TAG, "IUpdateVoiceViewCallback:readyToListening:mCurPage:" + curPage);
                        if (presenters != null && presenters.get(curPage) != null) {
                            presenters.get(curPage).startListening();
                        }
                    }

                    // The "traffic_report_exit" intent is kept off the presenter but is still
                    // tracked. Tracking happens only when the current page has both a presenter
                    // and a listener.
                    @Override
                    public void onThinkingIntent(String intent, String sid) {
                        VoiceLogger.getInstance().log(TAG, "IUpdateVoiceViewCallback:thinkingIntent:" + intent + ", sid:" + sid);
                        if (presenters != null && presenters.get(curPage) != null) {
                            if (!TextUtils.equals(intent, "traffic_report_exit")) {
                                presenters.get(curPage).setIntent(intent);
                            }

                            VoiceViewListener listener = uiListeners.get(curPage);
                            if (listener != null) {
                                VoiceTracker.trackThinking(listener.getSessionType(),
                                        intent, listener.getDriverId(), listener.getSource(),
                                        wakeUp ? "c" : "v", sessionId);

                            }
                        }
                    }

                    // Acts only when the current page has a listener and its presenter is not
                    // already listening; a missing presenter counts as not listening. Each handled
                    // wake starts a new session id, for example driver "42" at time 1000 gives
                    // "android:421000". Audio focus is requested only when wakeUp is false.
                    @Override
                    public void onWakeUp(boolean wakeUp, PlayDoneCallback playDoneCallback) {
                        this.wakeUp = wakeUp;
                        VoiceLogger.getInstance().log(TAG, "IUpdateVoiceViewCallback:" +
                                "wakeUp:" + wakeUp + " mCurPage=" + curPage);
                        if (presenters != null && uiListeners != null && uiListeners.get(curPage) != null) {
                            boolean isListening = presenters != null && presenters.get(curPage) != null && presenters.get(curPage).isListening();
                            if (!isListening) {
                                VoiceViewListener listener = uiListeners.get(curPage);
                                listener.onWakeUp(wakeUp, playDoneCallback);

                                sessionId = "android:" + listener.getDriverId() + System.currentTimeMillis();
                                VoiceLogger.getInstance().log(TAG, "IUpdateVoiceViewCallback:wakeUp: mCurPage="
                                        + curPage + " mCurSessionId=" + sessionId);

                                VoiceTracker.trackWake(listener.getSessionType(), listener.getDriverId(),
                                        listener.getSource(),
                                        wakeUp ? "c" : "v", sessionId);
                                if (!wakeUp) {
                                    AudioFocusHelper.getInstance(mContext).requestFocus(true);
                                }
                            }
                        }
                    }

                    @Override
                    public void onCloseVoiceView() {
                        VoiceLogger.getInstance().log(TAG, "IUpdateVoiceViewCallback:closeVoiceView");
                        if (presenters != null && presenters.get(curPage) != null) {
                            presenters.get(curPage).hide(3);
                        }
                    }

                    @Override
                    public void onVoiceLevel(int level) {
                        if (presenters != null && presenters.get(curPage) != null) {
                            presenters.get(curPage).setVoiceLevel(level);
                        }
                    }

                    @Override
                    public void onVolumeChanged(float volume) {
                        if (presenters != null && presenters.get(curPage) != null) {
                            presenters.get(curPage).setVolume(volume);
                        }
                    }

                    // Both flags are set on the calling thread. The listener is looked up when the
                    // posted runnable runs on the main thread, so it reaches the page that is
                    // current at delivery, not at the callback.
                    @Override
                    public void onAudioPermissionForbidden(final boolean state) {
                        VoiceLogger.getInstance().log(TAG,
                                "IUpdateVoiceViewCallback:audioPermissionForbidden:" + state);
                        audioPermissionForbidden = state;
                        audioForbiddenInCall = state;
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (uiListeners != null && uiListeners.get(curPage) != null) {
                                    uiListeners.get(curPage).setAudioForbidden(state);
                                }
                            }
                        });
                    }

                    @Override
                    public void onAudioPermissionForbiddenInCall(final boolean permissionForbiddenInCallState) {
                        VoiceLogger.getInstance().log(TAG,
                                "IUpdateVoiceViewCallback:audioPermissionForbiddenInCallState:" + permissionForbiddenInCallState);
                        // This in-call callback writes audioForbiddenInCall and calls the
                        // listener directly on the calling thread.
                        audioForbiddenInCall = permissionForbiddenInCallState;
                        if (uiListeners != null && uiListeners.get(curPage) != null) {
                            uiListeners.get(curPage).setAudioForbiddenInCall(permissionForbiddenInCallState);
                        }
                    }
                }, useMic);

        // The lifecycle observer and the initialized flag are set only after the engine has
        // started, and VoiceBootstrap.start runs last.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(lifecycleObserver);
        initialized = true;
        VoiceBootstrap.start();
    }

    /**
     * Ignored when no engine exists, as in clickOpenVoiceAssistant below.
     */
    public void openVoiceAssistant(boolean open) {
        VoiceLogger.getInstance().log(TAG, "openVoiceAssistant");

        if (engine != null) {
            engine.setEnabled(open);
        }
    }

    public void clickOpenVoiceAssistant() {
        VoiceLogger.getInstance().log(TAG, "clickOpenVoiceAssistant");

        if (engine != null) {
            engine.open();
        }
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public boolean isPresenterFlagSet() {
        if (!TextUtils.isEmpty(curPage)) {
            String page = curPage;
            if (presenters != null) {
                VoicePresenter presenter = presenters.get(page);
                if (presenter != null) {
                    return presenter.isFlagSet();
                }
            }
        }

        return false;
    }

    public boolean hasVoiceScene() {
        return sceneCount > 0;
    }

    /**
     * The flag is set on the singleton returned by getInstance, which is this manager until
     * releaseCallbacks clears it.
     */
    public void addVoiceScene(String pageName) {

        VoiceLogger.getInstance().log(TAG, "source = " + pageName);
        sceneCount++;
        if ("navi_page".equals(pageName)) {
            getInstance().fromNaviPage = true;
        }
    }

    public boolean isFromNaviPage() {
        return fromNaviPage;
    }

    /**
     * Teardown runs only when the count reaches zero. Example: after two addVoiceScene calls, the
     * first quit leaves 1 and does nothing more, and the second reaches 0 and tears down. A quit
     * at 0 goes to -1, is clamped to 0 and tears down again.
     */
    public void quitVAScene(String pageName) {
        sceneCount--;
        VoiceLogger.getInstance().log(TAG, "quitVAScene:mVoiceSceneCount:" + sceneCount);
        if (sceneCount <= 0) {
            sceneCount = 0;
            quitVoiceAssist();
            releaseCallbacks();
        }
    }

    /**
     * Unlike quitVAScene, it clears fromNaviPage and wakeSceneHost on every call, even when other
     * scenes remain open.
     */
    public void quitSelfNavigation() {
        sceneCount--;
        VoiceLogger.getInstance().log(TAG, "quitSelfNavigation:mVoiceSceneCount:" + sceneCount);
        fromNaviPage = false;
        if (sceneCount <= 0) {
            sceneCount = 0;
            quitVoiceAssist();
            releaseCallbacks();
        }
        wakeSceneHost = null;
    }

    /**
     * Tears down whatever the scene count is and then zeroes it.
     */
    public void quitSelfDrivingHome() {
        VoiceLogger.getInstance().log(TAG, "quitSelfDrivingHome:mVoiceSceneCount:" + sceneCount);
        quitVoiceAssist();
        releaseCallbacks();
        sceneCount = 0;
    }

    /**
     * Binds the view to the presenter already stored for pageName and returns it, or returns null
     * when view, page or presenter is missing.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public VoicePresenter bindVoiceView(String pageName, DidiVoiceView voiceView) {
        logMessage("exchangePortrailAndLandscape pageName=" + pageName + " didiVoiceView=" + voiceView);
        if (voiceView != null && !TextUtils.isEmpty(pageName)) {
            VoicePresenter vp = presenters.get(pageName);
            if (vp != null) {
                voiceView.bindPresenter(vp);
                return vp;
            }
        }

        return null;
    }

    /**
     * Ignored until initVoiceassist has run, so presenters set earlier are not stored. The
     * presenter is stored under pageName, replacing any earlier one. A greeting plays only when
     * the presenter has no wake scene: the activation asset when hasAudio is set, otherwise the
     * engine's greeting text, or a fixed text when no engine exists. playDoneCallback runs when
     * that prompt finishes.
     */
    public void setDidiVoiceViewPresenter(String pageName, VoicePresenter presenter, boolean hasAudio,
                                          final PlayDoneCallback playDoneCallback) {
        VoiceLogger.getInstance().log(TAG, "setDidiVoiceViewPresenter:" + pageName + ", manual:" + hasAudio + " presenter=" + presenter);
        if (presenter == null) {
            VoiceLogger.getInstance().log(TAG, "ERROR setDidiVoiceViewPresenter but presenter is null");
            return;
        }
        if (presenters != null && isInitialized()) {
            // Voice id: the presenter's wake scene first, then the page's, then the default
            String sceneId = "";
            if (presenter.getWakeScene() != null) {
                sceneId = presenter.getWakeScene().getVoiceId();
            }
            if (TextUtils.isEmpty(sceneId)) {
                sceneId = VoiceConfig.getInstance().getVoiceIdForScene(pageName);
            }

            if (TextUtils.isEmpty(sceneId)) {
                sceneId = VoiceConfig.getInstance().getDefaultVoiceId();
            }

            presenter.setSceneId(sceneId);
            // The presenter is stored under pageName, the same name the scene id lookups above
            // use.
            presenters.put(pageName, presenter);

            WakeScene wakeScene = presenter.getWakeScene();
            if (wakeScene == null) {
                VoicePrompt prompt;

                if (hasAudio) {
                    prompt = new VoicePrompt(0, "", ACTIVATION_AUDIO_PATH, "");
                } else {
                    String text = engine == null ? "在呢" : engine.getGreeting();
                    prompt = new VoicePrompt(0, text, "", "");
                }

                // Forced interruption lets the greeting cut off whatever is playing.
                prompt.setForceInterrupt(true);
                VoicePlayer.getInstance().play(prompt, new PlayDoneListener() {
                    @Override
                    public void playDone() {
                        VoiceLogger.getInstance().log(TAG, "playDone.playDone()");
                        if (playDoneCallback != null) {
                            playDoneCallback.onPlayDone();
                        }
                    }
                });
            }

            // The host is bound only when its scene is the same object as the presenter's and its
            // page matches. Two null scenes also count as the same.
            if (wakeSceneHost != null) {
                WakeScene currentScene = wakeSceneHost.getWakeScene();
                String sceneName = wakeSceneHost.getPageName();
                if (currentScene == wakeScene && TextUtils.equals(sceneName, pageName)) {
                    wakeSceneHost.bind(presenter);
                }
            }
        }
    }

    /**
     * Does nothing when page, scene or context is missing, or when the presenters map is gone.
     * Otherwise it interrupts the engine and replaces wakeSceneHost with a new host bound to the
     * page's presenter, which may be null. The prompt is passed on only for scenes that need one.
     */
    public void enterWakeScene(Context context, String pageName, WakeScene wakeScene,
                               @Nullable VoicePrompt prompt) {
        logMessage("enterWakeScene pageName=" + pageName + " wakeScene=" + wakeScene + " context=" + context);
        if (TextUtils.isEmpty(pageName) || wakeScene == null || context == null) {
            return;
        }

        if (presenters != null) {
            VoicePresenter target = presenters.get(pageName);
            if (engine != null) {
                engine.interrupt();
            }
            WakeSceneFactory.Options options;
            if (wakeScene.needPrompt()) {
                options = new WakeSceneFactory.PromptOptions();
                ((WakeSceneFactory.PromptOptions) options).prompt = prompt;
            } else {
                options = new WakeSceneFactory.Options();
            }
            wakeSceneHost = WakeSceneFactory.create(context, pageName, wakeScene, options, target);
        }
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public ActionResult getActionResult() {
        return actionResult;
    }

    /**
     * Reads the current presenter's own cached result, which cacheActionResult fills only for
     * keep_listen results. getActionResult returns the manager's copy.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public ActionResult getPresenterActionResult() {
        if (!TextUtils.isEmpty(curPage)) {
            String page = curPage;
            if (presenters != null) {
                VoicePresenter presenter = presenters.get(page);
                if (presenter != null) {
                    return presenter.getActionResult();
                }
            }
        }

        return null;
    }

    /**
     * Destroys the engine but keeps its reference, which initVoiceassist destroys again before
     * replacing it. Clearing initialized lets the next initVoiceassist build a new engine.
     */
    public void quitVoiceAssist() {
        VoiceLogger.getInstance().log(TAG, "quitVoiceassist");

        if (engine != null) {
            engine.destroy();
        }

        ProcessLifecycleOwner.get().getLifecycle().removeObserver(lifecycleObserver);
        initialized = false;
        wakeSceneHost = null;
    }

    /**
     * Only closeType 2 interrupts the engine, cancels it while still in READYTOLISTEN or
     * LISTENING, and plays the quit sound. Every close type records a close event with the last
     * known location, or a null POI when context or location is missing.
     */
    public void closeVoiceAssistant(int closeType, Context context) {
        VoiceLogger.getInstance().log(TAG, "closeVoiceAssistant:" + closeType + "state=" + getEngineState());
        if (closeType == 2) {
            if (engine != null) {
                engine.interrupt();
                // The state is read after interrupt, so cancel runs only if the engine is still in
                // a listening state.
                if (getEngineState() == State.READYTOLISTEN || getEngineState() == State.LISTENING) {
                    engine.cancel();
                } else {
                    VoiceTracker.trackEvent(1, "cancelVoiceAssistant not is listenering");
                }
            }
            VoiceLogger.getInstance().log(TAG, "interruptMultiTurnDialogue for click");
            VoicePlayer.getInstance().play(new VoicePrompt(0, "", "navi/voiceassist_quit.wav", ""),
                    null);

        }

        RpcPoiBaseInfo poiBaseInfo = null;
        if (context != null) {
            DIDILocation didiLocation = DIDILocationManager.getInstance(context).getLastKnownLocation();
            if (didiLocation != null) {
                poiBaseInfo = new RpcPoiBaseInfo();
                poiBaseInfo.lat = didiLocation.getLatitude();
                poiBaseInfo.lng = didiLocation.getLongitude();
            }
        }

        VoiceTracker.trackClose(poiBaseInfo, PageNameMapper.map(curPage),
                driverId, sessionId, closeType);
    }

    /**
     * Always starts with the microphone enabled.
     */
    public void startVoiceAssist(Context context, String driverId, String driverPhone, String driverToken, String accessKey, String accessSecret, VoiceRequestListener listener) {
        initVoiceassist(context, driverId, driverPhone, driverToken, accessKey, accessSecret, listener, true);
    }

    public void setStateListener(EngineStateListener stateListener) {
        if (engine != null) {
            engine.setStateListener(stateListener);
        }
    }

    public void resetEngine() {
        if (engine != null) {
            engine.reset();
        }
    }

    public void resumeVoiceAssistant(String closeType) {
        VoiceLogger.getInstance().log(TAG, "resumeVoiceAssistant:" + closeType);
        if (engine != null) {
            engine.resume();
        }
    }

    /**
     * The engine pauses whether or not a presenter exists. When the current page has one, a close
     * event is recorded with type 4 and the presenter is released and removed.
     */
    public void pauseVoiceAssistant(Context context, String closeType) {
        VoiceLogger.getInstance().log(TAG, "pauseVoiceAssistant:" + closeType);
        if (engine != null) {
            engine.pause();
        }

        if (presenters != null && presenters.get(curPage) != null) {
            RpcPoiBaseInfo poiBaseInfo = null;
            DIDILocation didiLocation = DIDILocationManager.getInstance(context).getLastKnownLocation();
            if (didiLocation != null) {
                poiBaseInfo = new RpcPoiBaseInfo();
                poiBaseInfo.lat = didiLocation.getLatitude();
                poiBaseInfo.lng = didiLocation.getLongitude();
            }

            VoiceTracker.trackClose(poiBaseInfo, PageNameMapper.map(curPage),
                    driverId, sessionId, 4);
            removePresenter(presenters.get(curPage));
        }
    }

    /**
     * Pauses only when the given page is current; otherwise it only logs.
     */
    public void pauseVoiceAssistantForPage(Context context, String closeType, String pageName) {
        if (TextUtils.equals(pageName, curPage)) {
            pauseVoiceAssistant(context, closeType);
        } else {
            VoiceLogger.getInstance().log(TAG, "can not pauseVoiceAssistant,pageName=" + pageName);
        }
    }

    /**
     * The on and off methods differ only in the flag posted on the RecorderStateEvent.
     */
    public void postRecorderStateOn() {
        RecorderStateEvent stateEvent = new RecorderStateEvent();
        stateEvent.on = true;
        EventBus.getDefault().post(stateEvent);
    }

    public void postRecorderStateOff() {
        RecorderStateEvent stateEvent = new RecorderStateEvent();
        stateEvent.on = false;
        EventBus.getDefault().post(stateEvent);
    }

    public final void logMessage(String msg) {
        VoiceLogger.getInstance().log(TAG, msg);
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Passes the permission result to the current page's presenter from PresenterFactory, but only
     * when it extends BaseOrangePresenter.
     */
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions,
                                           final int[] grantResults) {
        OrangePresenter orangePresenter = PresenterFactory.getPresenter(curPage);
        if (orangePresenter instanceof BaseOrangePresenter) {
            ((BaseOrangePresenter) orangePresenter).updateAccountStatus(requestCode, permissions, grantResults);
        }
    }

    /**
     * NONE stands in for a missing engine, so state checks elsewhere need no separate null test.
     */
    public final State getEngineState() {
        if (engine == null) {
            return State.NONE;
        }
        return engine.getState();
    }

    /**
     * Reports false before initialisation even if an engine object still exists.
     */
    @Override
    public boolean isRecording() {
        if (!initialized) {
            return false;
        }

        if (engine != null) {
            return engine.isRecording();
        }

        return false;
    }

    /**
     * The released flag is set before the allow check, so it is recorded even when the
     * notification is not passed to the engine.
     */
    @Override
    public void onRecorderNotify(long time) {
        RecordSourceState.mapReleased = true;
        boolean isAllow = RecordSourceManager.isAllowed();
        VoiceLogger.getInstance().log(TAG, "notifyMapReleaseRecorder allow = " + isAllow);
        if (!isAllow) {
            return;
        }

        if (isInitialized()) {
            if (engine != null) {
                engine.notifyMapReleaseRecorder(time);
            }
        }
    }

    /**
     * Mirrors onRecorderNotify: the flag is cleared first, then the engine is told only when
     * allowed and initialised.
     */
    @Override
    public void onRecorderRelease() {
        RecordSourceState.mapReleased = false;
        boolean isAllow = RecordSourceManager.isAllowed();
        VoiceLogger.getInstance().log(TAG, "onRecorderRelease allow = " + isAllow);
        if (!isAllow) {
            return;
        }

        if (isInitialized()) {
            if (engine != null) {
                engine.onRecorderRelease();
            }
        }
    }

    /**
     * Returns "" when the current page's presenter is not a BaseOrangePresenter;
     * getPresenterIntValue returns 0 in the same case.
     */
    public String getPresenterTitle() {
        OrangePresenter presenter = PresenterFactory.getPresenter(curPage);
        if (presenter instanceof BaseOrangePresenter) {
            return ((BaseOrangePresenter) presenter).getUserName();
        }
        return "";
    }

    public int getPresenterIntValue() {
        OrangePresenter presenter = PresenterFactory.getPresenter(curPage);
        if (presenter instanceof BaseOrangePresenter) {
            return ((BaseOrangePresenter) presenter).getAssistantType();
        }

        return 0;
    }

    public String getPresenterTag() {
        if (presenters != null && presenters.get(curPage) != null) {
            return presenters.get(curPage).getTag();
        }
        return null;
    }

    /**
     * Asks the host for its current scene, which is a separate call from the getWakeScene used in
     * the matching checks.
     */
    public WakeScene getCurrentWakeScene() {
        if (wakeSceneHost != null) {
            return wakeSceneHost.getCurrentScene();
        }
        return null;
    }

    /**
     * Toggled only by showVoiceEntrance and hideVoiceEntrance.
     */
    public boolean voiceEntranceShown;

    /** The root view the latest started voice page speaks its results over (BaseOrangePresenter). */
    public android.view.ViewGroup keyboardRoot;

    /** Shows a page's voice panel, bound to the page's presenter while the assistant is allowed. */
    public void showVoiceView(String pageName, DidiVoiceView voiceView, boolean isAllow, VoiceCallback callback) {
        // The callback runs even when binding is skipped, and receives isAllow unchanged.
        logMessage("showVoiceView pageName=" + pageName + " isAllow=" + isAllow);
        if (isAllow && voiceView != null && presenters != null && presenters.get(pageName) != null) {
            voiceView.bindPresenter(presenters.get(pageName));
        }
        if (callback != null) {
            callback.onVoiceViewShown(isAllow);
        }
    }

    /** The assistant's entrance on the navigation card is shown. */
    public void showVoiceEntrance(String refer) {
        logMessage("showVoiceEntrance refer=" + refer);
        voiceEntranceShown = true;
    }

    /**
     * The context parameter is not used.
     */
    public void hideVoiceEntrance(Context context, String refer) {
        logMessage("hideVoiceEntrance refer=" + refer);
        voiceEntranceShown = false;
    }

    /**
     * The runnable runs only on success. Progress and failure are only logged, and the callback
     * thread depends on the downloader.
     */
    public void downloadVoiceRes(Context context, final Runnable runnable) {
        ResourceManager.getInstance().getDownloader().download(context, new ResourceCallback() {
            @Override
            public void onSuccess(String voiceId, String filePath) {
                logMessage("download res success");
                if (runnable != null) {
                    runnable.run();
                }
            }

            @Override
            public void onProgress(long l, long l1) {
                logMessage("download res l=" + l + " l1=" + l1);
            }

            @Override
            public void onFailure(Exception e, int i) {
                logMessage("download res onFailure");
            }
        });
    }


    /**
     * Returns null for a missing or empty text and plain text when there are no attributes. Each
     * non-null attribute colours characters from location up to location + length, end excluded.
     * Example: "abcdef" with location 1, length 3 and "#FF0000" colours "bcd" red. An unparseable
     * color makes Color.parseColor throw IllegalArgumentException, and a range outside the text
     * makes setSpan throw.
     */
    public SpannableStringBuilder buildBubbleText(TextContent textContent) {
        if (textContent != null && !TextUtils.isEmpty(textContent.text)) {
            String content = textContent.text;
            VoiceLogger.getInstance().log(TAG, "getBubbleContents:" + content + ", " + textContent.attributes);
            SpannableStringBuilder spanText = new SpannableStringBuilder(content);

            if (textContent.attributes == null) return spanText;

            for (int i = 0; i < textContent.attributes.size(); i++) {
                TextAttribute textAttribute = textContent.attributes.get(i);
                if (textAttribute != null) {
                    VoiceLogger.getInstance().log(TAG, "textAttribute.location = " + textAttribute.location
                            + ", textAttribute.length = " + textAttribute.length
                            + ", textAttribute.color = " + textAttribute.color);
                    int color = Color.parseColor(textAttribute.color);
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
                    spanText.setSpan(colorSpan, textAttribute.location, textAttribute.location + textAttribute.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            return spanText;
        } else {
            VoiceLogger.getInstance().log(TAG, "getBubbleContents null");
            return null;
        }
    }

}
