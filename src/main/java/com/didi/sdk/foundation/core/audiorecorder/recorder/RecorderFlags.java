/*
 * Keeps up to eight on/off markers packed as single bits of one int. Public set, clear and test
 * methods for each bit all go through three private bit helpers. Each flag constant is a distinct
 * power of two, so setting or clearing one never disturbs the others.
 */
package com.didi.sdk.foundation.core.audiorecorder.recorder;

public class RecorderFlags {
    private static final int FLAG_1 = 1;
    private static final int FLAG_2 = 2;
    private static final int FLAG_4 = 4;
    private static final int FLAG_8 = 8;
    private static final int FLAG_16 = 16;
    private static final int FLAG_32 = 32;
    private static final int FLAG_64 = 64;
    private static final int FLAG_128 = 128;
    /**
     * Starts at 0, meaning every flag is clear.
     */
    private int flags = 0;
    private static final String MODULE_NAME = "audio_record_control_module";

    public void setFlag2() {
        addFlags(FLAG_2);
    }

    public boolean hasFlag2() {
        return hasFlags(FLAG_2);
    }

    public void setFlag4() {
        addFlags(FLAG_4);
    }

    public void clearFlag4() {
        removeFlags(FLAG_4);
    }

    public boolean hasFlag4() {
        return hasFlags(FLAG_4);
    }

    public void setFlag8() {
        addFlags(FLAG_8);
    }

    public void clearFlag8() {
        removeFlags(FLAG_8);
    }

    public boolean hasFlag8() {
        return hasFlags(FLAG_8);
    }


    public void setFlag16() {
        addFlags(FLAG_16);
    }

    public void clearFlag16() {
        removeFlags(FLAG_16);
    }

    public boolean hasFlag16() {
        return hasFlags(FLAG_16);
    }


    public void setFlag32() {
        addFlags(FLAG_32);
    }

    public void clearFlag32() {
        removeFlags(FLAG_32);
    }

    public boolean hasFlag32() {
        return hasFlags(FLAG_32);
    }


    public void setFlag64() {
        addFlags(FLAG_64);
    }

    public void clearFlag64() {
        removeFlags(FLAG_64);
    }

    public boolean hasFlag64() {
        return hasFlags(FLAG_64);
    }


    public void setFlag128() {
        addFlags(FLAG_128);
    }

    public void clearFlag128() {
        removeFlags(FLAG_128);
    }

    public boolean hasFlag128() {
        return hasFlags(FLAG_128);
    }

    private void addFlags(int flag) {
        // OR is idempotent: with flags 2, adding 2 leaves 2, and adding 4 gives 6.
        flags = flags | flag;
    }

    private void removeFlags(int flag) {
        // Clears only the given bits: with flags 6, removing 4 gives 6 & ~4 = 2.
        flags = flags & ~flag;
    }

    private boolean hasFlags(int flag) {
        // True if any bit of the argument is set; for the single-bit constants used here that is
        // exactly whether that flag is on, e.g. 4 & 2 = 0 gives false.
        return (flag & flags) != 0;
    }

}
