package com.didichuxing.bigdata.dp.locsdk;

import android.telephony.CellLocation;

/**
 * Minimal CellLocation that holds a cell id and an update time supplied by the caller.
 */
public class LteCellLocation extends CellLocation {
    public int cellId;
    public long updateTime;

    public LteCellLocation(int cellId, long updateTime) {
        super();
        this.cellId = cellId;
        this.updateTime = updateTime;
    }

    public int getCellId() {
        return cellId;
    }

    public long getUpdateTime() {
        return updateTime;
    }
}
