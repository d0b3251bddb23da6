package com.didichuxing.upgrade.sdk;

import java.io.File;

import model.UpgradeInfo;
import model.UpgradeResponse;

/**
 * Receives progress and result events for one upgrade run.
 * The check's answer ({@link #onFinish(boolean, UpgradeResponse)}/{@link #onRequestFailed}), then
 * the download and its check. The download manager reports under its own names (progress changed, complete,
 * verifying), which lead to the same events.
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

    void onDownloadProgress(int progress);

    void onPatchStart();

    void onPatchFailed(int errorCode);

    void onFailed(int errorCode, String error);

    void onDownloadSuccess();

    void onRequestFailed(int error);

    void onFinish(boolean manual, UpgradeResponse result);

    default void onProgressChanged(int progress) {
        onDownloadProgress(progress);
    }

    default void onDownloadComplete() {
        onDownloadSuccess();
    }

    default void onVerifying() {
        onPatchStart();
    }
}
