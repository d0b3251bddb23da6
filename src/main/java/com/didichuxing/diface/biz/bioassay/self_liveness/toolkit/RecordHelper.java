package com.didichuxing.diface.biz.bioassay.self_liveness.toolkit;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.didichuxing.sdk.alphaface.core.RecordableView;

import java.io.File;

/**
 * Records the liveness check's video while the page is in front, at most maxTime seconds; the video is kept for
 * upload only when it is within the size limit of the network in use (KB; 0: no limit).
 */
public class RecordHelper implements LifecycleEventObserver {

    private final Activity activity;
    private final RecordableView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable stopAtLimit = this::stop;
    private int maxTimeSec = 10, threshold4GKb, thresholdWifiKb;
    private String videoPath;

    public RecordHelper(Activity activity, RecordableView view) {
        this.activity = activity;
        this.view = view;
    }

    public void setLimits(int maxTimeSec, int threshold4GKb, int thresholdWifiKb) {
        this.maxTimeSec = maxTimeSec;
        this.threshold4GKb = threshold4GKb;
        this.thresholdWifiKb = thresholdWifiKb;
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_RESUME) onResume();
        if (event == Lifecycle.Event.ON_PAUSE) onPause();
        if (event == Lifecycle.Event.ON_DESTROY) onDestroy();
    }

    private void onResume() {
        if (!view.isRecording() && videoPath == null) {
            view.startRecord();
            if (maxTimeSec > 0) {
                handler.postDelayed(stopAtLimit, maxTimeSec * 1000L);
            }
        }
    }

    private void onPause() {
        stop();
    }

    private void onDestroy() {
        handler.removeCallbacks(stopAtLimit);
    }

    /** Ends the recording (once) and keeps its file. */
    public void stop() {
        handler.removeCallbacks(stopAtLimit);
        if (view.isRecording()) {
            view.stopRecord();
            videoPath = view.finishRecord();
        }
    }

    /** The recorded video when it may be uploaded on the network in use, else null. */
    public File getVideoForUpload() {
        stop();
        if (videoPath == null) {
            return null;
        }
        File f = new File(videoPath);
        if (!f.isFile()) {
            return null;
        }
        int limitKb = onWifi() ? thresholdWifiKb : threshold4GKb;
        return limitKb <= 0 || f.length() <= limitKb * 1024L ? f : null;
    }

    private boolean onWifi() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null || cm.getActiveNetwork() == null) {
            return false;
        }
        NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
        return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }
}
