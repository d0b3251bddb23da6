package com.didi.sdk.business.api

/** The TTS service under the name the mode settings' supplier imports. */
typealias TTService = TtsServiceProvider
