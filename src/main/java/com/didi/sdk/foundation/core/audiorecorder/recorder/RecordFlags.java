/*
 * Keeps a set of bit flags in the one public int field; each named set, clear and has helper
 * passes its power-of-two constant to the three final methods, which do the bitwise work.
 */
package com.didi.sdk.foundation.core.audiorecorder.recorder;

public class RecordFlags {
    public static final String MODULE_NAME = "audio_record_control_module";

    public static final int FLAG_1 = 1;
    public static final int FLAG_2 = 2;
    public static final int FLAG_4 = 4;
    public static final int FLAG_8 = 8;
    public static final int FLAG_16 = 16;
    public static final int FLAG_32 = 32;
    public static final int FLAG_64 = 64;
    public static final int FLAG_128 = 128;

    /**
     * Bit mask of the flags now set; it starts at 0, so a new instance reports no flag. The field
     * is public, so code can also write it directly without the helpers.
     */
    public int flags;

    public void setFlag4() {
        setFlags(FLAG_4);
    }

    public void clearFlag4() {
        clearFlags(FLAG_4);
    }

    public boolean hasFlag4() {
        return hasFlags(FLAG_4);
    }

    public void setFlag8() {
        setFlags(FLAG_8);
    }

    public void clearFlag8() {
        clearFlags(FLAG_8);
    }

    public boolean hasFlag8() {
        return hasFlags(FLAG_8);
    }

    public void setFlag16() {
        setFlags(FLAG_16);
    }

    public void clearFlag16() {
        clearFlags(FLAG_16);
    }

    public boolean hasFlag16() {
        return hasFlags(FLAG_16);
    }

    public void setFlag32() {
        setFlags(FLAG_32);
    }

    public void clearFlag32() {
        clearFlags(FLAG_32);
    }

    public boolean hasFlag32() {
        return hasFlags(FLAG_32);
    }

    public void setFlag64() {
        setFlags(FLAG_64);
    }

    public void clearFlag64() {
        clearFlags(FLAG_64);
    }

    public boolean hasFlag64() {
        return hasFlags(FLAG_64);
    }

    public void setFlag128() {
        setFlags(FLAG_128);
    }

    public void clearFlag128() {
        clearFlags(FLAG_128);
    }

    public boolean hasFlag128() {
        return hasFlags(FLAG_128);
    }

    public void setFlag2() {
        setFlags(FLAG_2);
    }

    public boolean hasFlag2() {
        return hasFlags(FLAG_2);
    }

    /**
     * ORs the given bits in, so setting a flag that is already set changes nothing; for example
     * flags 4 then setFlags(8) gives 12.
     */
    public final void setFlags(int value) {
        this.flags |= value;
    }

    /**
     * Clears only the given bits and leaves the others alone; for example flags 12 with value 4
     * gives 8.
     */
    public final void clearFlags(int value) {
        this.flags &= ~value;
    }

    /**
     * True if any bit of value is set, not all of them: with flags 4, hasFlags(4 | 8) is true, and
     * value 0 always gives false.
     */
    public final boolean hasFlags(int value) {
        return (this.flags & value) != 0;
    }
}
