package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.telephony.CellLocation;

/** The serving 5G (NR) cell, as the cell scan reports it. */
public class NRCellLocation extends CellLocation {
    public long nci;
    public int tac;
    public int pci;
    public long updateTime;

    // CellLocation's platform-internal members: an invalid cell has nci -1.
    public void setStateInvalid() {
        nci = -1;
    }

    public boolean isEmpty() {
        return nci < 0;
    }

    public void fillInNotifierBundle(android.os.Bundle bundle) {
        bundle.putLong("nci", nci);
        bundle.putInt("tac", tac);
        bundle.putInt("pci", pci);
    }
}
