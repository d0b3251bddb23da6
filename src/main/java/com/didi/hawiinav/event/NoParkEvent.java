/*
 * Carries one no-park event's display data: two state codes, two text lines, start, end and icon
 * positions with their indices, speed, progress and route, link and event ids. Instances can only
 * come from the nested Builder, because the constructor is private. Builder collects values
 * through chained setters, and build() copies them field by field into a new event. The event has
 * getters and no setters, so its fields stay fixed once built. Nothing here checks any value, so
 * unset fields keep the Java defaults of 0, null and false.
 */
package com.didi.hawiinav.event;

import com.didi.map.outer.model.LatLng;

public class NoParkEvent {
    /**
     * The STATE_ codes are plain ints, and nothing stops state from holding another value. An
     * event built without setState has state 0, which equals STATE_NONE.
     */
    public static final int STATE_NONE = 0;
    public static final int STATE_SHOWN = 1;
    public static final int STATE_HIDDEN = 2;
    public static final int STATE_DONE = 3;

    /**
     * FLASH_ codes form a separate scale kept in flashState. FLASH_NONE and STATE_NONE are both 0,
     * so an event built without either setter reads as none on both scales.
     */
    public static final int FLASH_NONE = 0;
    public static final int FLASH_IDLE = 1;
    public static final int FLASH_ACTIVE = 2;
    public static final int FLASH_HIDDEN = 3;
    public static final int FLASH_DONE = 4;

    /**
     * Being private, this constructor can only be called from inside this class, which is done by
     * Builder.build().
     */
    private NoParkEvent() {
    }

    private int state;
    private int flashState;
    private String topContent;
    private String bottomContent;
    /**
     * Each position is paired with an index: startPos with startCoorIdx, endPos with endCoorIdx
     * and iconPos with iconCoorIdx. The builder sets each one on its own, so nothing here keeps a
     * pair in step.
     */
    private LatLng startPos;
    private int startCoorIdx;
    private LatLng endPos;
    private int endCoorIdx;
    private float speed;
    private float progress;
    private int iconCoorIdx;
    private LatLng iconPos;
    private int eventId;
    private boolean forceUpdate;
    private long routeId;
    private long linkId;

    public int getState() {
        return state;
    }

    public int getFlashState() {
        return flashState;
    }

    public String getTopContent() {
        return topContent;
    }

    public String getBottomContent() {
        return bottomContent;
    }

    public LatLng getStartPos() {
        return startPos;
    }

    public int getStartCoorIdx() {
        return startCoorIdx;
    }

    public LatLng getEndPos() {
        return endPos;
    }

    public int getEndCoorIdx() {
        return endCoorIdx;
    }

    public int getIconCoorIdx() {
        return iconCoorIdx;
    }

    public LatLng getIconPos() {
        return iconPos;
    }

    public int getEventId() {
        return eventId;
    }

    public long getRouteId() {
        return routeId;
    }

    public long getLinkId() {
        return linkId;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public float getSpeed() {
        return speed;
    }

    public float getProgress() {
        return progress;
    }

    @Override
    public String toString() {
        // Speed and progress are not part of this text, so two events that differ only in those
        // fields print the same.
        return "NoParkEvent{" +
                "state=" + state +
                ", flashState=" + flashState +
                ", topContent='" + topContent + '\'' +
                ", bottomContent='" + bottomContent + '\'' +
                ", startPos=" + startPos +
                ", startCoorIdx=" + startCoorIdx +
                ", endPos=" + endPos +
                ", endCoorIdx=" + endCoorIdx +
                ", iconCoorIdx=" + iconCoorIdx +
                ", iconPos=" + iconPos +
                ", eventId=" + eventId +
                ", routeId=" + routeId +
                ", linkId=" + linkId +
                ", forceUpdate=" + forceUpdate +
                '}';
    }

    /**
     * Pending values start at the Java defaults. Every setter stores its argument and returns
     * this, so calls can be chained in any order. Calling a setter again overwrites the earlier
     * value.
     */
    public static class Builder {
        private int state;
        private int flashState;
        private String topContent;
        private String bottomContent;
        private LatLng startPos;
        private int startCoorIdx;
        private LatLng endPos;
        private int endCoorIdx;
        private int iconCoorIdx;
        private LatLng iconPos;
        private int eventId;
        private long routeId;
        private long linkId;
        private float speed;
        private float progress;
        private boolean forceUpdate;

        public Builder setState(int state) {
            this.state = state;
            return this;
        }

        public Builder setFlashState(int flashState) {
            this.flashState = flashState;
            return this;
        }

        public Builder setTopContent(String topContent) {
            this.topContent = topContent;
            return this;
        }

        public Builder setBottomContent(String bottomContent) {
            this.bottomContent = bottomContent;
            return this;
        }

        public Builder setStartPos(LatLng startPos) {
            this.startPos = startPos;
            return this;
        }

        public Builder setStartCoorIdx(int startCoorIdx) {
            this.startCoorIdx = startCoorIdx;
            return this;
        }

        public Builder setEndPos(LatLng endPos) {
            this.endPos = endPos;
            return this;
        }

        public Builder setEndCoorIdx(int endCoorIdx) {
            this.endCoorIdx = endCoorIdx;
            return this;
        }

        public Builder setIconCoorIdx(int iconCoorIdx) {
            this.iconCoorIdx = iconCoorIdx;
            return this;
        }

        public Builder setIconPos(LatLng iconPos) {
            this.iconPos = iconPos;
            return this;
        }

        public Builder setEventId(int eventId) {
            this.eventId = eventId;
            return this;
        }

        public Builder setRouteId(long routeId) {
            this.routeId = routeId;
            return this;
        }

        public Builder setLinkId(long linkId) {
            this.linkId = linkId;
            return this;
        }

        public Builder setForceUpdate(boolean forceUpdate) {
            this.forceUpdate = forceUpdate;
            return this;
        }

        public Builder setSpeed(float speed) {
            this.speed = speed;
            return this;
        }

        public Builder setProgress(float progress) {
            this.progress = progress;
            return this;
        }

        /**
         * Each call makes a new event from the builder's current values, so one builder can
         * produce several events. For example, setState(1) then build() gives an event with state
         * 1. After setState(2), a second build() gives state 2 while the first event keeps 1.
         * LatLng fields are copied by reference, so both events point to the same position
         * objects.
         */
        public NoParkEvent build() {
            NoParkEvent event = new NoParkEvent();
            event.state = state;
            event.topContent = topContent;
            event.bottomContent = bottomContent;
            event.startPos = startPos;
            event.startCoorIdx = startCoorIdx;
            event.speed = speed;
            event.endPos = endPos;
            event.endCoorIdx = endCoorIdx;
            event.progress = progress;
            event.iconPos = iconPos;
            event.iconCoorIdx = iconCoorIdx;
            event.flashState = flashState;
            event.eventId = eventId;
            event.routeId = routeId;
            event.linkId = linkId;
            event.forceUpdate = forceUpdate;
            return event;
        }
    }
}
