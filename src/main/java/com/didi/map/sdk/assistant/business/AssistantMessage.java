/*
 * Value object for one assistant message. Type, path, event id and voice type are set only by a
 * constructor, while text and the selected flag can be changed afterwards.
 */
package com.didi.map.sdk.assistant.business;

public class AssistantMessage {

    private int type;

    private String text;

    private String path;

    private String eventId;

    private int voiceType;
    private boolean selected;

    /**
     * Leaves type and voiceType at 0 and path and eventId at null.
     */
    public AssistantMessage(String text) {
        this.text = text;
    }

    /**
     * Leaves voiceType at 0 and selected at false.
     */
    public AssistantMessage(int type, String text, String path, String eventId) {
        this.type = type;
        this.text = text;
        this.path = path;
        this.eventId = eventId;
    }

    public AssistantMessage(int type, String text, String path, String eventId, int voiceType) {
        this.type = type;
        this.text = text;
        this.path = path;
        this.eventId = eventId;
        this.voiceType = voiceType;
    }

    public int getType() {
        return type;
    }

    public int getVoiceType() {
        return voiceType;
    }

    public String getText() {
        return text;
    }

    public String getPath() {
        return path;
    }

    public String getEventId() {
        return eventId;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        // Leaves out the selected flag, so two messages that differ only in selection print the
        // same.
        return "(type:" + type + ", text:" + text + ", path:" + path + ", eventId:" + eventId + ", voiceType:" + voiceType + ")";
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
