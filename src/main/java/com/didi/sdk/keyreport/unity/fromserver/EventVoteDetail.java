package com.didi.sdk.keyreport.unity.fromserver;

import java.io.Serializable;

/**
 * Vote counts of a reported event as the vote service answers them: how many drivers found the
 * event still there (up) or gone (down).
 */
public class EventVoteDetail implements Serializable {
    public String eventId;
    public int upNum;
    public int downNum;
}
