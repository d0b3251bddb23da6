// Stand-in for React Native's debug printer holder: React Native's runtime can't run here (see com/facebook/react).
package com.facebook.debug.holder;

import com.facebook.debug.debugoverlay.model.DebugOverlayTag;

/** Holds the printer React Native's debug messages go to (one that drops them until one is set). */
public final class PrinterHolder {
    private static final Printer NO_OP = new Printer() {
        @Override
        public void logMessage(DebugOverlayTag tag, String message, Object... args) {
        }

        @Override
        public void logMessage(DebugOverlayTag tag, String message) {
        }

        @Override
        public boolean shouldDisplayLogMessage(DebugOverlayTag tag) {
            return false;
        }
    };
    private static volatile Printer printer = NO_OP;

    private PrinterHolder() {
    }

    public static void setPrinter(Printer p) {
        printer = p == null ? NO_OP : p;
    }

    public static Printer getPrinter() {
        return printer;
    }
}
