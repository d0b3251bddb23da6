package com.didi.sdk.business.core.assistantwindow.util

/** Log tag of the assistant float window. */
object AssistantWindowLog {
    const val TAG = "AssistantWindow"
}
