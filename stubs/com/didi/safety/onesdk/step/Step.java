// Stand-in for the one-SDK (com.didi.safety.onesdk): the maker's face and audio collection SDK, not served anywhere.
package com.didi.safety.onesdk.step;

/** One detection step of a detect stage: its name and how long it runs, in seconds. */
public class Step {
    public final String name;
    public final int durationSeconds;

    public Step(String name, int durationSeconds) {
        this.name = name;
        this.durationSeconds = durationSeconds;
    }
}
