package com.didi.safety.onesdk.business.base;

/**
 * One stage of a business flow (guide, detect, upload ...): its name and whether it has run.
 */
public class BaseStage {
    private final String name;
    private volatile boolean done;

    public BaseStage(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isDone() {
        return done;
    }

    public void setDone(boolean done) {
        this.done = done;
    }
}
