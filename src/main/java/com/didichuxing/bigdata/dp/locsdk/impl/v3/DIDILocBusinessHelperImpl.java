package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didichuxing.bigdata.dp.locsdk.Cgi;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.ICellManager;
import com.didichuxing.bigdata.dp.locsdk.IDIDILocBusinessHelper;
import com.didichuxing.bigdata.dp.locsdk.LocDataDef;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The V3 business helper: recent fixes from LocationStorage, wifi lists from the system's scans
 * and cells from the V3 cell manager. Until init it answers empty.
 */
public class DIDILocBusinessHelperImpl implements IDIDILocBusinessHelper {

    private static final DIDILocBusinessHelperImpl INSTANCE = new DIDILocBusinessHelperImpl();

    private volatile Context context;
    private volatile ICellManager cellManager;

    public static DIDILocBusinessHelperImpl getInstance() {
        return INSTANCE;
    }

    private DIDILocBusinessHelperImpl() {
    }

    @Override
    public synchronized void init(Context context) {
        if (context == null || context.getApplicationContext() == this.context) {
            return;
        }
        if (cellManager != null) {
            cellManager.destroy();
        }
        this.context = context.getApplicationContext();
        com.didichuxing.bigdata.dp.locsdk.CellManager cells = com.didichuxing.bigdata.dp.locsdk.CellManager.getInstance();
        cells.init(this.context);
        cellManager = cells;
    }

    /** Fixes of the last {@code seconds} seconds, oldest first. */
    @Override
    public List<DIDILocation> getRecentLocations(int seconds) {
        List<DIDILocation> out = new ArrayList<>();
        long since = System.currentTimeMillis() - seconds * 1000L;
        for (DIDILocation l : LocationStorage.getInstance().getRecentLocations(Integer.MAX_VALUE)) {
            if (l.getTime() >= since) {
                out.add(l);
            }
        }
        return out;
    }

    @Override
    public List<DIDILocation> getRecentLocationsLegacy(int seconds) {
        return getRecentLocations(seconds);
    }

    /** The newest fix not older than {@code seconds} seconds, or null. */
    @Override
    public DIDILocation getRecentLocation(int seconds) {
        List<DIDILocation> recent = getRecentLocations(seconds);
        return recent.isEmpty() ? null : recent.get(recent.size() - 1);
    }

    /** The newest {@code count} fixes, oldest first. */
    @Override
    public List<DIDILocation> getLocationHistory(int count) {
        return LocationStorage.getInstance().getRecentLocations(count);
    }

    @Override
    public List<DIDILocation> getLocations(int count) {
        return getLocationHistory(count);
    }

    /** The i-th newest fix (0: the newest), or null. */
    @Override
    public DIDILocation getLastLocation(int i) {
        List<DIDILocation> all = LocationStorage.getInstance().getRecentLocations(Integer.MAX_VALUE);
        int index = all.size() - 1 - i;
        return i < 0 || index < 0 ? null : all.get(index);
    }

    @SuppressLint("HardwareIds")
    @Override
    public String getDeviceId() {
        Context c = context;
        if (c == null) {
            return "";
        }
        String id = Settings.Secure.getString(c.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    @Override
    public String getDeviceKey() {
        return getDeviceId();
    }

    @Override
    public List<LocDataDef.LocWifiInfo> getWifiInfos() {
        return getWifiInfoList();
    }

    @Override
    public List<LocDataDef.LocWifiInfo> getWifiInfoList() {
        Context c = context;
        return c == null ? new ArrayList<LocDataDef.LocWifiInfo>() : AsyncWifiManagerWrapper.currentList(c);
    }

    /** "ssid,mac,level" of the connected access point; "" when none. */
    @Override
    public String getCurrentWifiInfo() {
        for (LocDataDef.LocWifiInfo w : getWifiInfoList()) {
            if (w.connect) {
                return w.ssid + "," + w.mac + "," + w.level;
            }
        }
        return "";
    }

    /** The cells as a JSON array of {type, mcc, mnc, lac, cid}; "" without cells. */
    @Override
    public String getCellInfo() {
        JSONArray cells = cellsJson();
        return cells.length() == 0 ? "" : cells.toString();
    }

    /** The wifis and cells of this moment as UTF-8 JSON. */
    @Override
    public byte[] getRawData() {
        JSONObject data = new JSONObject();
        try {
            JSONArray wifis = new JSONArray();
            for (LocDataDef.LocWifiInfo w : getWifiInfoList()) {
                wifis.put(new JSONObject().put("mac", w.mac).put("ssid", w.ssid).put("level", w.level)
                        .put("connect", w.connect));
            }
            data.put("wifis", wifis);
            data.put("cells", cellsJson());
        } catch (JSONException e) {
            return new byte[0];
        }
        return data.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public byte[] getPayload() {
        return getRawData();
    }

    private JSONArray cellsJson() {
        JSONArray out = new JSONArray();
        ICellManager m = cells();
        if (m == null) {
            return out;
        }
        try {
            for (Cgi cgi : m.getCellInfos()) {
                out.put(new JSONObject().put("type", cgi.type).put("mcc", cgi.mcc).put("mnc", cgi.mnc_sid)
                        .put("lac", cgi.lac_nid).put("cid", cgi.cid_bid));
            }
        } catch (JSONException | RuntimeException e) {
            return out;
        }
        return out;
    }

    @Override
    public void scanWifiList(@NonNull Context context, @NonNull AsyncWifiManagerWrapper.WifiListCallback callback) {
        AsyncWifiManagerWrapper.scan(context, callback);
    }

    @Override
    public void getCurrentWifiListAsync(@NonNull Context context, @NonNull AsyncWifiManagerWrapper.WifiListCallback callback) {
        AsyncWifiManagerWrapper.scan(context, callback);
    }

    @Override
    public void requestWifiList(@Nullable AsyncWifiManagerWrapper.WifiListCallback callback) {
        Context c = context;
        if (c == null) {
            if (callback != null) {
                callback.onResult(new ArrayList<LocDataDef.LocWifiInfo>());
            }
            return;
        }
        AsyncWifiManagerWrapper.scan(c, callback != null ? callback : new AsyncWifiManagerWrapper.WifiListCallback() {
            @Override
            public void onResult(List<LocDataDef.LocWifiInfo> wifis) {
            }
        });
    }

    @Override
    public synchronized void destroy() {
        ICellManager m = cellManager;
        if (m != null) {
            m.destroy();
        }
        cellManager = null;
    }

    /** The cell manager, opened again after destroy (the SDK stops between sessions). */
    private synchronized ICellManager cells() {
        if (cellManager == null && context != null) {
            com.didichuxing.bigdata.dp.locsdk.CellManager cells = com.didichuxing.bigdata.dp.locsdk.CellManager.getInstance();
            cells.init(context);
            cellManager = cells;
        }
        return cellManager;
    }
}
