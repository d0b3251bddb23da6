package com.didichuxing.upgrade.sdk;

import java.io.File;

import model.UpgradeInfo;

/**
 * Receives progress and result events for one upgrade run.
 */
public interface IUpgradeCallback {

    void onStart();

    void onDownloaded(File firmwareFile);

    void onError(int errorCode, String errorMsg);

    void onFinish(boolean success, UpgradeInfo info);

    void onProgress(int percent);


    void onPause();

    /**
     * The time parameter is the retry count or attempt as given by the caller.
     */
    void onRetry(int time);

    void onCancel();

    void onStateChanged(int state);
}
