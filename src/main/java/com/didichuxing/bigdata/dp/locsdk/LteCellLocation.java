/*
 * A CellLocation holding an int cell id and a long update time; a negative id marks it empty, and
 * setStateInvalid sets it to -1.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.telephony.CellLocation;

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

    // CellLocation's platform-internal members: an invalid cell has id -1.
    public void setStateInvalid() {
        cellId = -1;
    }

    public boolean isEmpty() {
        return cellId < 0;
    }

    public void fillInNotifierBundle(android.os.Bundle bundle) {
        // Writes both fields into the caller's bundle, overwriting any entries already under these
        // keys.
        bundle.putInt("cid", cellId);
        bundle.putLong("updateTime", updateTime);
    }
}
