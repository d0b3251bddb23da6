/*
 * Polls passenger locations on a private HandlerThread and returns the results on the main thread.
 * Each poll takes passengers from the provider, or mock data in debug mode, and asks an HTTP
 * fetcher to refresh them. The runnable then reposts itself after the interval. Results come back
 * as main-handler messages, which cache the list and pass it to the callback. The volatile stopped
 * flag, checked before each fetch and twice before posting, keeps work after stop from reaching
 * the callback.
 */
package com.didi.nav.sdk.driver.psglocation;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.didi.nav.sdk.common.utils.NavLog;
import com.didi.nav.sdk.driver.debug.DebugConfig;
import com.didichuxing.map.maprouter.sdk.base.PassengerInfo;

import java.util.List;

public final class PassengerLocationPollerImpl implements PassengerLocationPoller {

    private static final String TAG = "PsgLocPoller";

    // 轮询间隔时间 单位：s
    private int intervalSeconds;
    /**
     * Written by start and stop on the caller's thread and read on the poll thread and in the
     * fetch callback, hence volatile.
     */
    private volatile boolean stopped = false;

    private PassengerLocationPoller.PassengerInfoProvider passengerInfoProvider;
    private PassengerLocationPoller.PassengerInfoCallback callback;
    private PassengerInfoFetcher.Fetcher fetcher;

    /**
     * The latest delivered list, written only on the main thread in mainHandler.
     */
    private List<PassengerInfo> passengerInfos;

    /**
     * dispatchMessage lets Handler run its normal dispatch first, then caches and forwards
     * location updates, so callback always runs on the main looper.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (msg != null && msg.what == WHAT_LOC_UPDATE) {
                NavLog.log(TAG, " handler message callback");
                // Only WHAT_LOC_UPDATE messages are handled here, and those always carry the
                // fetched list in obj.
                passengerInfos = (List<PassengerInfo>) msg.obj;
                if (callback != null) {
                    callback.onPassengerInfos(passengerInfos);
                }
            }
        }
    };


    /**
     * A null handlerThread marks the poller as not running; start tests it to avoid a second
     * thread.
     */
    private HandlerThread handlerThread;
    private Handler pollHandler;

    /**
     * Each run issues one fetch and reschedules itself right away, without waiting for the result;
     * slow fetches can therefore overlap.
     */
    private final Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            if (stopped) {
                return;
            }
            if (null != fetcher) {
                List<PassengerInfo> passengerInfos = null;
                if (passengerInfoProvider != null) {
                    passengerInfos = passengerInfoProvider.getPassengerInfos();
                }
                // In mock mode the debug list replaces whatever the provider returned.
                if (DebugConfig.mockEnabled) {
                    passengerInfos = DebugConfig.instance().getMockPassengerInfos();
                }
                logPassengerInfos(passengerInfos);
                // 发起请求
                fetcher.fetch(passengerInfos, new PassengerInfoFetcher.Fetcher.Callback() {
                    @Override
                    public void onResult(List<PassengerInfo> userInfoList) {

                        // 回调前再次校验是否被stop了
                        if (stopped) {
                            NavLog.log(TAG, " getPsgLoc success, but is stop 1, return");
                            return;
                        }

                        // A null result or a handler cleared by destroy is only logged; the
                        // callback is not called for that poll.
                        if (mainHandler != null && userInfoList != null ) {
                            Message msg = mainHandler.obtainMessage();
                            msg.what = WHAT_LOC_UPDATE;
                            msg.obj = userInfoList;
                            // Checked again just before sending to narrow the window in which stop
                            // can race the post.
                            if (stopped) {
                                NavLog.log(TAG, " getPsgLoc success, but is stop 2, return");
                                return;
                            }
                            try {
                                mainHandler.sendMessage(msg);
                                NavLog.log(TAG, " getPsgLoc success, post msg ok");
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                                NavLog.log(TAG, " getPsgLoc success, post msg fail, e:" + e.toString());
                            }
                        } else {
                            NavLog.log(TAG, " getPsgLoc success, but mainHandler is null:" + (mainHandler == null)
                                    + ", userInfoList is null:" + (userInfoList == null));
                        }
                    }
                });
            }
            if (pollHandler != null) {
                try {//手动stop时thread已经quit就可能走到这儿，catch一下
                    // The interval is in seconds; 5 gives a 5000 ms delay, and an unset interval
                    // of 0 reposts with no delay.
                    pollHandler.postDelayed(this, intervalSeconds * 1000);
                } catch (Exception e) {
                }
            }
        }

        private void logPassengerInfos(List<PassengerInfo> passengerInfos) {
            if (passengerInfos == null) {
                NavLog.log(TAG, "PsgLocRunnable loop start, userInfoList is null");
            } else {
                StringBuilder msgBuilders = new StringBuilder("PsgLocRunnable loop start");
                for (PassengerInfo psgInfo : passengerInfos) {
                    msgBuilders.append(", info is ").append(psgInfo);
                }
                msgBuilders.append(", intervalTime:").append(intervalSeconds);
                NavLog.log(TAG, msgBuilders.toString());
            }
        }
    };

    /**
     * Marks location-result messages, so dispatchMessage and destroy handle only these on the
     * shared main looper.
     */
    private static final int WHAT_LOC_UPDATE = 900;

    /**
     * Only the fetcher is created here; the provider, interval and callback must be set before
     * start for polls to carry data.
     */
    public PassengerLocationPollerImpl(Context context) {
        fetcher = new PassengerInfoFetcher.HttpFetcher(context);
    }

    @Override
    public void setProvider(PassengerInfoProvider provider) {
        passengerInfoProvider = provider;
    }

    @Override
    public void setInterval(int interval) {
        intervalSeconds = interval;
    }

    @Override
    public void start() {
        // A second start while running does nothing, so the interval is read again only on later
        // posts.
        if (null == handlerThread) {
            NavLog.log(TAG, " call PsgLocRunnable start when mHandlerThread is null, do start");
            stopped = false;

            handlerThread = new HandlerThread("psg-location-runnable");
            handlerThread.start();
            pollHandler = new Handler(handlerThread.getLooper());
            pollHandler.post(pollRunnable);
        } else {
            NavLog.log(TAG, " call PsgLocRunnable start when mHandlerThread is running, do nothing");
        }
    }

    @Override
    public void stop() {
        NavLog.log(TAG, " PsgLocRunnable  stop ");
        // The flag is set before the thread quits so a fetch already in flight drops its result.
        stopped = true;
        if (null != handlerThread) {
            handlerThread.quit();
            handlerThread = null;
        }

        if (null != pollHandler) {
            // Clears a pending repost; pollHandler is then nulled, so pause and resume do nothing
            // until start is called again.
            pollHandler.removeCallbacks(pollRunnable);
            pollHandler = null;
        }
    }

    @Override
    public void destroy() {
        stop();
        callback = null;
        passengerInfos = null;
        passengerInfoProvider = null;
        if (null != mainHandler) {
            // Drops results already queued but not yet delivered, so none reach a callback after
            // destroy.
            mainHandler.removeMessages(WHAT_LOC_UPDATE);
            mainHandler = null;
        }
    }

    @Override
    public void setCallback(PassengerLocationPoller.PassengerInfoCallback allBack) {
        callback = allBack;
    }
    @Override
    public List<PassengerInfo> getPassengerInfos() {
        return passengerInfos;
    }

    @Override
    public void pause() {
        NavLog.log(TAG, " PsgLocRunnable  pause ");
        // Only the pending post is removed; the thread stays alive and a fetch already sent can
        // still deliver.
        if (null != pollHandler) {
            pollHandler.removeCallbacks(pollRunnable);
        }
    }

    @Override
    public void resume() {
        NavLog.log(TAG, " PsgLocRunnable  resume ");
        // Posts an immediate poll; calling it without a prior pause adds a second
        // self-rescheduling chain.
        if (null != pollHandler) {
            pollHandler.post(pollRunnable);
        }
    }
}
