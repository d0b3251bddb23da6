package com.didi.map.sdk.assistant;

/** The voice assistant's start/end callback as the navigation pages hand it on. */
public interface AssistantCallback extends assistant.AssistantCallback {
}
