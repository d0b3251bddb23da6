package com.didi.nav.sdk.common.assistant;

/** The voice assistant view the navigation panel hosts (the map assistant's view). */
public interface AssistantView extends com.didi.map.sdk.assistant.AssistantView {
}
