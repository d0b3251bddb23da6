// Stand-in for DRouter's route result (com.didi.drouter): the maker's router SDK is not served.
package com.didi.drouter.router;

/** How one route request ended. */
public final class Result {
    private final boolean activityStarted;

    public Result(boolean activityStarted) {
        this.activityStarted = activityStarted;
    }

    /** Whether the route started a page. */
    public boolean hundredtwentytwourldfbox() {
        return activityStarted;
    }
}
