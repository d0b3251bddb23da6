/*
 * Runs a single upgrade download, verifies the result and relays every event to one
 * UpgradeDownloadListener on the main thread. init stores the context and listener, builds a
 * request from the UpdateInfo and starts it, and download callbacks post messages to a main-looper
 * Handler that updates the downloading flag and calls the listener. On completion handleResult
 * checks MD5 for a full package, or for a patch checks MD5, free space and the resulting apk
 * before renaming it. A success message ends in an install.
 */
package com.didichuxing.upgrade.hundredtwentytwourldfbox;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.didichuxing.download.engine.DownloadManager;
import com.didichuxing.download.engine.DownloadManagerFactory;
import com.didichuxing.download.engine.task.DownloadListener;
import com.didichuxing.download.engine.task.DownloadRequest;
import com.didichuxing.download.engine.task.MsgTracker;
import com.didichuxing.upgrade.model.UpdateInfo;
import com.didichuxing.upgrade.util.FileUtils;
import com.didichuxing.upgrade.util.StorageUtils;
import com.didichuxing.upgrade.util.UpgradeLog;

import java.io.File;

public class UpgradeDownloader {

    private static final String TAG = "UpgradeSDK_DownLoad";

    /**
     * Message codes posted from download callbacks to the handler, each mapped to exactly one
     * listener method.
     */
    private static final int MSG_START = 1;
    private static final int MSG_PROGRESS = 2;
    private static final int MSG_PAUSE = 3;
    private static final int MSG_FAILED = 4;
    private static final int MSG_FINISH = 5;

    private static final int MSG_ERROR = 6;

    private static final int MSG_SUCCESS = 7;

    /**
     * Set true by start and progress messages and false by pause and failure; finish, error and
     * success leave it unchanged, so it is already false when a completed download reaches
     * verification.
     */
    private boolean downloading = false;

    private static UpgradeDownloader instance;

    private Context context;
    private UpgradeDownloadListener listener;
    private DownloadManager downloader;

    /**
     * Bound to the main looper, so listener methods always run on the main thread whatever thread
     * the download engine calls back on.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_START:
                    downloading = true;
                    if (listener != null) {
                        listener.onStart();
                    }
                    break;
                case MSG_PROGRESS:
                    downloading = true;
                    if (listener != null) {
                        listener.onProgress(msg.arg1);
                    }
                    break;
                case MSG_PAUSE:
                    downloading = false;
                    if (listener != null) {
                        listener.onStop();
                    }
                    break;
                case MSG_FAILED:
                    downloading = false;
                    if (listener != null) {
                        // arg1 here is the progress value at the moment of the error, not a
                        // separate error code, and obj is the throwable's message.
                        listener.onFailed(msg.arg1, (String) msg.obj);
                    }
                    break;
                case MSG_FINISH:
                    if (listener != null) {
                        listener.onFinish();
                    }
                    break;

                case MSG_ERROR:
                    if (listener != null) {
                        // arg1 is the numeric code that handleResult chose for the step that
                        // failed.
                        listener.onError(msg.arg1);
                    }
                    break;

                case MSG_SUCCESS:
                    if (listener != null) {
                        // Installation starts right after onSuccess, and only when a listener is
                        // set.
                        File targetFile = (File) msg.obj;
                        listener.onSuccess(targetFile);
                        FileUtils.installApk(context, targetFile.getAbsolutePath());
                    }
                    break;
            }
        }
    };

    private UpgradeDownloader() {
    }

    /**
     * Lazily creates one shared instance, checking again inside the lock so that two threads
     * racing here create it only once.
     */
    public static UpgradeDownloader getInstance() {
        if (instance == null) {
            synchronized (UpgradeDownloader.class) {
                if (instance == null) {
                    instance = new UpgradeDownloader();
                }
            }
        }
        return instance;
    }

    public boolean isDownloading() {
        return downloading;
    }

    /**
     * Each call replaces the stored context and listener and creates a new DownloadManager, so
     * messages still queued from an earlier call reach the newest listener.
     */
    public void init(Context context, final UpdateInfo logger, UpgradeDownloadListener listener) {
        this.context = context;
        this.listener = listener;
        this.downloader = new DownloadManagerFactory(context).create();

        // 仅在进度增加时回调
        final int[] progress = new int[1];
        DownloadRequest request =
                new DownloadRequest.Builder()
                        .setListener(new DownloadListener() {
                            @Override
                            public void onProgress(int current) {
                                // The one-element array gives the anonymous listener a counter it
                                // can change while the captured variable stays final. Only
                                // strictly larger values pass, so reports 10, 10, 9, 12 forward
                                // just 10 and 12.
                                if (current > progress[0]) {
                                    progress[0] = current;
                                } else{
                                    return;
                                }
                                send(MSG_PROGRESS, current, null);
                            }

                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onError(Throwable throwable, int progress) {
                                // A null throwable yields an empty message instead of null.
                                String msg = throwable != null ? throwable.getMessage() : "";
                                send(MSG_FAILED, progress,  msg);
                            }

                            @Override
                            public void onComplete(File file) {
                                // Pause is posted first, so the listener sees onStop and the flag
                                // drops before any verification message. The engine is then
                                // stopped, and the file is checked on this callback's thread.
                                sendEmpty(MSG_PAUSE);
                                downloader.stop();
                                handleResult(logger, file);
                            }
                        }).setMaxProgress(100)
                        .setUrl(logger.downloadUrl)
                        .setMd5(logger.apkMd5)
                        .build();
        // Start is queued before the engine begins, so onStart always arrives ahead of any
        // progress message from this request.
        sendEmpty(MSG_START);
        downloader.start(request);
    }

    public void cancel() {
        // Does nothing if init has never run.
        if (downloader != null) {
            downloader.stop();
        }
    }

    private void handleResult(UpdateInfo info, File file) {
        // onFinish is queued before any check, so the listener always receives it ahead of the
        // result.
        sendEmpty(MSG_FINISH);
        // 全量包直接校验 apk md5，否则按补丁包处理
        if (info.fullApk) {

            // For a full package the downloaded file itself must match apkMd5, and that same file
            // becomes the success result.
            if (FileUtils.checkMd5(info.apkMd5, file)) {
                send(MSG_SUCCESS, 0, file);
            } else {
                send(MSG_ERROR, 7, null);
            }
        } else {
            // For a patch, the download must first match patchMd5.
            if (!FileUtils.checkMd5(info.patchMd5, file)) {
                UpgradeLog.log(TAG, "patch md5 = ");
                send(MSG_ERROR, 6, null);
                return;
            }

            // Free space is checked against fileSize, and when it is short the downloaded patch is
            // deleted before returning.
            if (!StorageUtils.hasEnoughSpace(info.fileSize)) {
                send(MSG_ERROR, 5, null);
                FileUtils.deleteFile(file);
                UpgradeLog.log(TAG, "文件空间不足");
                return;
            }

            MsgTracker msgTracker = MsgTracker.getInstance();
            File unzippedFile = FileUtils.createFile(context, "upgrade.apk");
            // A null result from creating upgrade.apk ends the patch path with code 9.
            if (unzippedFile == null) {
                UpgradeLog.log(TAG, "文件创建失败");
                send(MSG_ERROR, 9, null);
                return;
            }

            FileUtils.deleteFile(unzippedFile);

            if (!FileUtils.checkMd5(info.apkMd5, unzippedFile)) {
                UpgradeLog.log(TAG, "apk 文件md5 校验失败");
                send(MSG_ERROR, 7, null);
                FileUtils.deleteFile(file);
                return;
            }

            // MsgTracker may supply the final location; when it returns null, the apk's own path
            // is used as the target.
            File targetFile = msgTracker.getTargetFile("");

            if (targetFile == null) {
                targetFile = unzippedFile;
            }

            // Success is posted with the target file only when the rename succeeds; otherwise code
            // 4 goes to onError.
            if (unzippedFile.renameTo(targetFile)) {
                send(MSG_SUCCESS, 0, targetFile);
            } else {
                UpgradeLog.log(TAG, "apk 重新命名失败");
                send(MSG_ERROR, 4, null);
            }
        }
    }

    /**
     * Posts a message carrying only what, with arg1 left at 0 and obj null.
     */
    private void sendEmpty(int what) {
        handler.sendEmptyMessage(what);
    }

    /**
     * arg1 carries progress or an error code and obj a File or a message string, matching the
     * casts in handleMessage.
     */
    private void send(int what, int arg1, Object object) {
        Message msg = new Message();
        msg.what = what;
        msg.arg1 = arg1;
        msg.obj = object;
        handler.sendMessage(msg);
    }
}
