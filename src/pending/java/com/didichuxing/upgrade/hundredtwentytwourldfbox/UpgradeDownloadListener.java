/*
 * Callback contract for one upgrade download: start, progress, stop or failure, then after finish
 * either success with the file or a numeric error code from verification.
 */
package com.didichuxing.upgrade.hundredtwentytwourldfbox;

import com.didichuxing.upgrade.model.UpdateResponse;

import java.io.File;

public interface UpgradeDownloadListener {
    // 进度更新
    void onProgress(int progress);

    // 下载开始
    void onStart();

    void onStatus(int status);

    // 下载失败
    void onFailed(int code, String msg);

    // 下载成功
    void onSuccess(File file);

    void onCheck(boolean checked, UpdateResponse response);

    // 下载结束
    void onStop();

    // 文件处理失败
    void onError(int code);

    // 下载完成，开始校验
    void onFinish();
}
