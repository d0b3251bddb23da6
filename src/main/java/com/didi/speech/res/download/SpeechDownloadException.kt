package com.didi.speech.res.download

import com.weltetor.speech.download.DownloadError

/** A download that failed, with why. */
class SpeechDownloadException(val error: DownloadError, message: String? = error.name) : Exception(message)
