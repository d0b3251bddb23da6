package com.peltelin.driver.util.download;

import java.io.Serializable;

/** What to download and where to: handed to DownloadService in the "down_param" extra. */
public final class DownloadParam implements Serializable {

    private final String url;
    private final String filePath;

    public DownloadParam(String url, String filePath) {
        this.url = url;
        this.filePath = filePath;
    }

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }
}
