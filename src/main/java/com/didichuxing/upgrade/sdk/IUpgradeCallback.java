package com.didichuxing.upgrade.sdk;

import java.io.File;

import model.UpgradeResponse;

/**
 * Receives progress and result events for one upgrade run: the check's answer
 * ({@link #onFinish}/{@link #onRequestFailed}), then the download and its check. The download
 * manager reports under its own names (progress changed, complete, verifying, error), which lead
 * to the same events.
 */
public interface IUpgradeCallback {

    void onStart();

    void onDownloadProgress(int progress);

    void onPatchStart();

    void onPatchFailed(int errorCode);

    void onDownloaded(File file);

    void onFailed(int errorCode, String error);

    void onDownloadSuccess();

    void onRequestFailed(int error);

    void onFinish(boolean manual, UpgradeResponse result);

    default void onProgressChanged(int progress) {
        onDownloadProgress(progress);
    }

    default void onProgress(int progress) {
        onDownloadProgress(progress);
    }

    default void onDownloadComplete() {
        onDownloadSuccess();
    }

    default void onVerifying() {
        onPatchStart();
    }

    default void onError(int errorCode, String errorMsg) {
        onFailed(errorCode, errorMsg);
    }
}
