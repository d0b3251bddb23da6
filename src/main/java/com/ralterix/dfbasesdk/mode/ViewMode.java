/*
 * Holds a fixed display mode. The no-arg constructor uses MODE_DEFAULT, which is neither simple
 * nor extended, so both checks return false for it.
 */
package com.ralterix.dfbasesdk.mode;

public class ViewMode {
    public static final int MODE_DEFAULT = 2;
    public static final int MODE_SIMPLE = 0;
    public static final int MODE_EXTENDED = 1;

    public ViewMode() {
        this(MODE_DEFAULT);
    }

    public ViewMode(int mode) {
        this.mode = mode;
    }

    public final int mode;

    public boolean isExtended() {
        return mode == MODE_EXTENDED;
    }

    public boolean isSimple() {
        return mode == MODE_SIMPLE;
    }
}
