package com.weltetor.speech.download;

/** Why a speech resource download failed; the code is what gets reported. */
public enum DownloadError {
    NETWORK_ERROR(1),
    HTTP_ERROR(2),
    MD5_ERROR(3),
    IO_ERROR(4),
    COMPRESS_ERROR(5);

    public final int code;

    DownloadError(int code) {
        this.code = code;
    }
}
