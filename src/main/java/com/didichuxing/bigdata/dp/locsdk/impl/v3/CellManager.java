package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.TelephonyManager;

import com.didichuxing.bigdata.dp.locsdk.Cgi;
import com.didichuxing.bigdata.dp.locsdk.ICellManager;
import com.didichuxing.bigdata.dp.locsdk.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The v3 cell reader: the cells the telephony service reports (registered one first), as Cgi
 * entries. Each read is also handed to the location cache.
 */
public class CellManager implements ICellManager {
    private Context context;
    private boolean enabled = true;
    private volatile List<Cgi> lastCells = new ArrayList<>();

    public static ICellManager create(Context context) {
        CellManager manager = new CellManager();
        manager.init(context);
        return manager;
    }

    @Override
    public void init(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    @Override
    public boolean setCellEnabled(boolean enable) {
        enabled = enable;
        return true;
    }

    @Override
    public void startListening() {
        refresh();
    }

    @Override
    public void stopListening() {
    }

    @Override
    public void reset() {
        lastCells = new ArrayList<>();
    }

    @Override
    public void destroy() {
        reset();
        context = null;
    }

    @Override
    public List<Cgi> getCellInfos() {
        refresh();
        return new ArrayList<>(lastCells);
    }

    @Override
    public String getDeviceId() {
        return "";
    }

    @Override
    public int getCellType() {
        List<Cgi> cells = lastCells;
        return cells.isEmpty() ? 0 : cells.get(0).type;
    }

    @Override
    public void requestRefresh() {
        refresh();
    }

    @Override
    public List<Cgi> getCellList() {
        return new ArrayList<>(lastCells);
    }

    @Override
    public void clear() {
        reset();
    }

    @Override
    public int getCellCount() {
        return lastCells.size();
    }

    @Override
    public boolean isEnabled(boolean isBetter20) {
        return enabled;
    }

    @SuppressLint("MissingPermission")
    @Override
    public void refresh() {
        Context c = context;
        if (c == null || !enabled) {
            return;
        }
        TelephonyManager tm = (TelephonyManager) Utils.getSystemService(c, Context.TELEPHONY_SERVICE);
        List<CellInfo> infos;
        try {
            infos = tm == null ? null : tm.getAllCellInfo();
        } catch (SecurityException e) {
            infos = null;
        }
        List<Cgi> cells = new ArrayList<>();
        if (infos != null) {
            long now = System.currentTimeMillis() / 1000;
            for (CellInfo info : infos) {
                Cgi cgi = toCgi(info);
                if (cgi == null) {
                    continue;
                }
                cgi.detectedTs = now;
                if (info.isRegistered()) {
                    cells.add(0, cgi);
                } else {
                    cells.add(cgi);
                }
            }
        }
        lastCells = cells;
        if (!cells.isEmpty()) {
            LocCacheManager.getInstance().addCell(cells.get(0));
        }
    }

    private static Cgi toCgi(CellInfo info) {
        Cgi cgi = new Cgi();
        if (info instanceof CellInfoLte) {
            CellIdentityLte id = ((CellInfoLte) info).getCellIdentity();
            cgi.type = Cgi.TYPE_LTE;
            cgi.mcc = id.getMccString();
            cgi.mnc_sid = id.getMncString();
            cgi.lac_nid = id.getTac();
            cgi.cid_bid = id.getCi();
            cgi.pci = id.getPci();
            cgi.earfcn = id.getEarfcn();
            cgi.sig = ((CellInfoLte) info).getCellSignalStrength().getDbm();
            cgi.rsrp = ((CellInfoLte) info).getCellSignalStrength().getRsrp();
            cgi.rsrq = ((CellInfoLte) info).getCellSignalStrength().getRsrq();
        } else if (info instanceof CellInfoGsm) {
            CellIdentityGsm id = ((CellInfoGsm) info).getCellIdentity();
            cgi.type = Cgi.TYPE_GSM;
            cgi.mcc = id.getMccString();
            cgi.mnc_sid = id.getMncString();
            cgi.lac_nid = id.getLac();
            cgi.cid_bid = id.getCid();
            cgi.sig = ((CellInfoGsm) info).getCellSignalStrength().getDbm();
        } else if (info instanceof CellInfoWcdma) {
            CellIdentityWcdma id = ((CellInfoWcdma) info).getCellIdentity();
            cgi.type = Cgi.TYPE_WCDMA;
            cgi.mcc = id.getMccString();
            cgi.mnc_sid = id.getMncString();
            cgi.lac_nid = id.getLac();
            cgi.cid_bid = id.getCid();
            cgi.sig = ((CellInfoWcdma) info).getCellSignalStrength().getDbm();
        } else {
            return null;
        }
        if (cgi.mcc == null || cgi.mnc_sid == null || cgi.cid_bid <= 0 || cgi.cid_bid == Integer.MAX_VALUE) {
            return null;
        }
        return cgi;
    }
}
