package com.peltelin.driver.util.download;

/** One download of DownloadManager and its state. */
public final class DownloadTask {
    public DownloadParam param;
    public volatile DownloadService.DownloadState state = DownloadService.DownloadState.IDLE;
}
