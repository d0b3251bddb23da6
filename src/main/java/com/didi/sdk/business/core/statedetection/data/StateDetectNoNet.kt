package com.didi.sdk.business.core.statedetection.data

/**
 * The strong block shown when the phone has no network (detected locally, not by the server).
 */
data class StateDetectNoNet(
    val title: String?,
    val content: String?
)
