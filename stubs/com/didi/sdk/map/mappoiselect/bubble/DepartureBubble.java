// Stand-in for the map's departure-pin SDK (com.didi.sdk.map.mappoiselect.bubble.DepartureBubble): not in the first commit; the bubble over the pin with the departure's name.
package com.didi.sdk.map.mappoiselect.bubble;

public class DepartureBubble {
    private CharSequence text;
    private boolean visible;
    private boolean expandable = true;

    public void setText(CharSequence text) {
        this.text = text;
    }

    public CharSequence getText() {
        return text;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setExpandable(boolean expandable) {
        this.expandable = expandable;
    }

    public boolean isExpandable() {
        return expandable;
    }
}
