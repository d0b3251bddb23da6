package com.didichuxing.bigdata.dp.locsdk;

import android.content.Context;

import java.util.List;

/**
 * Contract for reading cell-tower data, with the cells reported as Cgi entries.
 */
public interface ICellManager {
    void init(Context context);

    boolean setCellEnabled(boolean enable);

    void startListening();

    void stopListening();

    void reset();

    void destroy();

    List<Cgi> getCellInfos();

    String getDeviceId();

    int getCellType();

    void refresh();

    /** Asks for a fresh reading (same as refresh). */
    void requestRefresh();

    /** The cells of the last reading. */
    List<Cgi> getCellList();

    /** Forgets the last reading. */
    void clear();

    int getCellCount();

    /** Whether cells are read at all; isBetter20 is whether the caller runs the newer cell API. */
    boolean isEnabled(boolean isBetter20);
}
