/*
 * Downloads an upgrade package through a Downloader and turns its listener events into numbered
 * Messages for a main-looper Handler, which calls IUpgradeCallback and keeps the downloading flag.
 * After a successful download the file is checked by md5 and, on success, handed to the callback
 * and to FileUtils.installApk. startDownload must run first, because it sets the context, callback
 * and downloader that the handler and the other methods read. All callback calls go through one
 * handler queue, so they arrive on the main thread in the order they were posted.
 */
package com.didichuxing.upgrade.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;

import downloader.Downloader;
import downloader.DownloaderBuilder;

import download.DownloadListener;
import download.DownloadRequest;
import download.DownloadStorage;

import model.UpgradeInfo;

import util.Logger2;
import util.FileUtils;
import util.StorageUtils;

public class UpgradeDownloadManager {
    public static final String TAG = "UpgradeSDK_DownLoad";

    public static UpgradeDownloadManager instance;
    public IUpgradeCallback callback;
    public Downloader downloader;
    public boolean downloading = false;
    public Context context;

    public static final int MSG_START = 1;
    public static final int MSG_PROGRESS = 2;
    public static final int MSG_DOWNLOAD_COMPLETE = 3;
    public static final int MSG_FAILURE = 4;
    public static final int MSG_VERIFY = 5;
    public static final int MSG_ERROR = 6;
    public static final int MSG_FINISH = 7;

    /**
     * downloading becomes true on start or progress and false on completion or failure. The
     * verify, finish and error messages leave it as it is, so it is already false while the file
     * is being checked.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_START:
                    downloading = true;
                    if (callback != null) {
                        callback.onStart();
                    }
                    break;
                case MSG_PROGRESS:
                    downloading = true;
                    if (callback != null) {
                        callback.onProgressChanged(msg.arg1);
                    }
                    break;
                case MSG_DOWNLOAD_COMPLETE:
                    downloading = false;
                    if (callback != null) {
                        callback.onDownloadComplete();
                    }
                    break;
                case MSG_FAILURE:
                    downloading = false;
                    if (callback != null) {
                        callback.onError(msg.arg1, (String) msg.obj);
                    }
                    break;
                case MSG_VERIFY:
                    if (callback != null) {
                        callback.onVerifying();
                    }
                    break;
                case MSG_FINISH:
                    if (callback != null) {
                        // Installation happens only when a callback is set, since it shares this
                        // null check.
                        File file = (File) msg.obj;
                        callback.onDownloaded(file);
                        FileUtils.installApk(context, file.getAbsolutePath());
                    }
                    break;
                case MSG_ERROR:
                    if (callback != null) {
                        callback.onError(msg.arg1, (String) msg.obj);
                    }
                    break;
            }
        }
    };

    /**
     * Creates the shared instance on first use, and takes the class lock only while the instance
     * is still null.
     */
    public static UpgradeDownloadManager getInstance() {

        if (instance == null) {
            synchronized (UpgradeDownloadManager.class) {
                if (instance == null) {
                    instance = new UpgradeDownloadManager();
                }
            }
        }
        return instance;
    }

    private UpgradeDownloadManager() {

    }

    /**
     * Releases the downloader from the latest startDownload, if any. onSuccess also releases it
     * after a finished download.
     */
    public void release2() {
        if (downloader != null) {
            downloader.release();
        }
    }


    /**
     * arg1 carries a progress value or an error code, and obj carries the result File or the error
     * text.
     */
    public final void sendMessage(int what, int arg, Object obj) {
        Message message = new Message();
        message.what = what;
        message.arg1 = arg;
        message.obj = obj;
        handler.sendMessage(message);
    }

    public final void sendEmpty(int what) {
        handler.sendEmptyMessage(what);
    }

    /**
     * Runs on whatever thread the download listener uses and posts every outcome to the handler.
     * MSG_VERIFY is queued first, so onVerifying comes before any finish or error.
     */
    public final void handleDownloaded(UpgradeInfo upgradeInfo, final File file) {
        sendEmpty(MSG_VERIFY);
        if (upgradeInfo.isFull) {
            // For a full package, the downloaded file itself must match upgradeInfo.md5.
            boolean checkMd5 = FileUtils.checkMd5(upgradeInfo.md5, file);
            if (checkMd5) {
                sendMessage(MSG_FINISH, 0, file);
            } else {
                sendMessage(MSG_ERROR, 7, null);
            }
        } else {
            // For a patch, each failed check posts MSG_ERROR with its own code and returns, so no
            // MSG_FINISH follows. For example, a patch md5 mismatch sends code 6 and stops.
            if (!FileUtils.checkMd5(upgradeInfo.patchMd5, file)) {
                Logger2.log(TAG, "patch md5 = ");
                sendMessage(MSG_ERROR, 6, null);
                return;
            }
            if (!StorageUtils.hasEnoughSpace(upgradeInfo.fileSize)) {
                sendMessage(MSG_ERROR, 5, null);
                FileUtils.deleteFile(file);
                Logger2.log(TAG, "文件空间不足");
                return;
            }
            DownloadStorage storage = DownloadStorage.getInstance();
            File normalFile = FileUtils.createFile(context, "upgrade.apk");
            if (normalFile == null) {
                Logger2.log(TAG, "文件创建失败");
                sendMessage(MSG_ERROR, 9, null);
                return;
            }
            FileUtils.deleteFile(normalFile);

            boolean isVerifySuccess = FileUtils.checkMd5(upgradeInfo.md5, normalFile);

            if (!isVerifySuccess) {
                Logger2.log(TAG, "apk 文件md5 校验失败");
                sendMessage(MSG_ERROR, 7, null);
                FileUtils.deleteFile(file);
                return;
            }

            File result = storage.getTargetFile("");
            // With no target from storage, result is normalFile itself, so the rename below has
            // the same file as source and destination.
            if(result == null) result = normalFile;
            boolean renameSuccess = normalFile.renameTo(result);
            if (!renameSuccess) {
                Logger2.log(TAG, "apk 重新命名失败");
                sendMessage(MSG_ERROR, 4, null);
                return;
            }
            sendMessage(MSG_FINISH, 0, result);
        }
    }

    public void startDownload(
            final Context context,
            final UpgradeInfo upgradeInfo,
            final IUpgradeCallback upgradeCallback) {

        this.context = context;
        this.callback = upgradeCallback;
        // Each call builds a new downloader and replaces the field, so release2 only reaches the
        // newest one.
        downloader = new DownloaderBuilder(context)
                .create();
        // highest progress reported so far; smaller values are not forwarded
        final int[] lastProgress = new int[]{0};

        DownloadRequest request = new DownloadRequest.Builder()
                .setListener(new DownloadListener() {
                    @Override public void onProgress(int progress) {

                        // A report equal to the last one is dropped too: 40, 40, 41 forwards 40
                        // and 41. A report of 0 is never sent.
                        if(progress <= lastProgress[0]) {

                            return;
                        }
                        lastProgress[0] = progress;

                        sendMessage(MSG_PROGRESS, progress, null);
                    }

                    @Override public void onSuccess(File file) {
                        // The completion message is queued before handleDownloaded posts
                        // MSG_VERIFY, so onDownloadComplete always comes before onVerifying.
                        sendEmpty(MSG_DOWNLOAD_COMPLETE);
                        downloader.release();
                        handleDownloaded(upgradeInfo, file);

                    }

                    @Override public void onFailure(Throwable throwable, int errorCode) {
                        // A null throwable gives an empty error text rather than null.
                        String msg = throwable != null ? throwable.getMessage() : "";
                        sendMessage(MSG_FAILURE, errorCode, msg);
                    }

                    @Override public void onCancel() {
                    }

                })
                .setMaxProgress(100)
                .setUrl(upgradeInfo.url)
                .setMd5(upgradeInfo.md5)
                .build();
        // Posted before start so that onStart is queued ahead of any progress message from the
        // downloader.
        sendEmpty(MSG_START);
        downloader.start(request);
    }

    /**
     * Reads the flag that the handler writes.
     */
    public boolean isDownloading() {
        return downloading;
    }
}
