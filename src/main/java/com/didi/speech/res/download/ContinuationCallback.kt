package com.didi.speech.res.download

import com.weltetor.speech.download.DownloadError
import downloader.SpeechDownloader
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/** Resumes a suspended download with the saved file's path, or with a SpeechDownloadException. */
class ContinuationCallback(private val continuation: Continuation<String>) : SpeechDownloader.Callback {
    override fun onSuccess(path: String) {
        continuation.resume(path)
    }

    override fun onFailure(error: DownloadError, message: String?) {
        continuation.resumeWithException(SpeechDownloadException(error, message))
    }
}
