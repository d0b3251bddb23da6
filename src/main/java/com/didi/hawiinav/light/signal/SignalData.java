package com.didi.hawiinav.light.signal;

/** The state of one traffic light: its id, colour and the seconds left in that colour. */
public class SignalData {
    public static final int RED = 1;
    public static final int YELLOW = 2;
    public static final int GREEN = 3;

    public long lightId;
    public int color;
    public int countdownSeconds;

    public SignalData(long lightId, int color, int countdownSeconds) {
        this.lightId = lightId;
        this.color = color;
        this.countdownSeconds = countdownSeconds;
    }
}
