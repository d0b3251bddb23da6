package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;
import android.location.Location;
import android.net.wifi.ScanResult;
import android.os.SystemClock;
import android.text.TextUtils;

import com.didichuxing.bigdata.dp.locsdk.Cgi;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;
import com.didichuxing.bigdata.dp.locsdk.LogHelper;
import com.didichuxing.bigdata.dp.locsdk.net.NetUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.List;

/**
 * One network location request: built from the wifis and cells seen now (and any fixes added),
 * posted as JSON to the location service, its answer parsed into a LocationServiceResponse.
 */
public class DIDINLPRequester {
    public static final String LOCATE_URL = "https://loc.map.example/v3/locate";

    private static final Gson GSON = new Gson();

    private final Context context;
    private final LocationServiceRequest request = new LocationServiceRequest();
    private ErrInfo errInfo;

    public DIDINLPRequester(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
        collect();
    }

    private void collect() {
        request.timestamp = System.currentTimeMillis();
        if (context == null) {
            request.valid_flag = ValidFlagEnum.invalid.ordinal();
            return;
        }
        WifiManagerWrapper wifi = WifiManagerWrapper.getInstance();
        wifi.init(context);
        List<ScanResult> scans = wifi.isWifiEnabled() ? wifi.getScanResults() : null;
        if (scans != null) {
            for (ScanResult scan : scans) {
                if (TextUtils.isEmpty(scan.BSSID)) {
                    continue;
                }
                LocationServiceRequest.wifi_info_t w = new LocationServiceRequest.wifi_info_t();
                w.mac = scan.BSSID;
                w.ssid = scan.SSID;
                w.level = scan.level;
                w.frequency = scan.frequency;
                request.wifis.add(w);
            }
        }
        List<Cgi> cells = CellManager.create(context).getCellInfos();
        for (int i = 0; i < cells.size(); i++) {
            Cgi cgi = cells.get(i);
            if (i == 0) {
                request.cell.type = cgi.type;
                request.cell.mcc = parse(cgi.mcc);
                request.cell.mnc_sid = parse(cgi.mnc_sid);
                request.cell.lac_nid = cgi.lac_nid;
                request.cell.cellid_bsid = cgi.cid_bid;
                request.cell.rssi = cgi.sig;
            } else {
                pre_cells_t n = new pre_cells_t();
                n.type = cgi.type;
                n.mcc = parse(cgi.mcc);
                n.mnc_sid = parse(cgi.mnc_sid);
                n.lac_nid = cgi.lac_nid;
                n.cellid_bsid = cgi.cid_bid;
                n.rssi = cgi.sig;
                request.cell.neighcells.add(n);
            }
        }
        boolean hasWifi = !request.wifis.isEmpty();
        boolean hasCell = request.cell.cellid_bsid != 0;
        request.valid_flag = (hasWifi && hasCell ? ValidFlagEnum.mixed
                : hasWifi ? ValidFlagEnum.wifi
                : hasCell ? ValidFlagEnum.cell
                : ValidFlagEnum.invalid).ordinal();
    }

    private static long parse(String digits) {
        try {
            return TextUtils.isEmpty(digits) ? 0 : Long.parseLong(digits);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public LocationServiceRequest getRequest() {
        return request;
    }

    public void setErrInfo(ErrInfo errInfo) {
        this.errInfo = errInfo;
    }

    /** The system network fix the service may weigh (WGS-84). */
    public void setGpsLocation(Location location) {
        request.sys_nlp = location == null ? null : toInfo(location);
    }

    /** Adds a recent fix; type tells its kind (1: GPS). */
    public void addLocation(Location location, int type) {
        if (location != null) {
            request.gps.add(toInfo(location));
        }
    }

    /** The fix to locate around, replacing those added before. */
    public void setLocation(Location location, int type) {
        request.gps.clear();
        addLocation(location, type);
    }

    private static gps_info_t toInfo(Location location) {
        gps_info_t info = new gps_info_t();
        info.ts = location.getTime();
        info.lon = location.getLongitude();
        info.lat = location.getLatitude();
        info.acy = location.getAccuracy();
        info.dir = location.getBearing();
        info.spd = location.getSpeed();
        return info;
    }

    public DIDINLPRequester buildRequest() {
        return this;
    }

    public String getUrl() {
        return LOCATE_URL;
    }

    public NetUtils.HttpResponse request(String url) throws IOException {
        return NetUtils.post(url, GSON.toJson(request));
    }

    /**
     * Posts the request and parses the answer; null on a failure, which err then tells (301 for
     * no network or a failed exchange, 302 for an answer that is not 200, 303 for an unreadable one).
     */
    public LocationServiceResponse getResponse(ErrInfo err) {
        ErrInfo e = err != null ? err : errInfo;
        if (!NetUtils.isNetworkAvailable(context)) {
            setErr(e, ErrInfo.ERR_CODE_301, ErrInfo.MSG_CONNECTION_ERROR);
            return null;
        }
        long start = SystemClock.elapsedRealtime();
        try {
            NetUtils.HttpResponse response = request(getUrl());
            if (e != null) {
                e.setElapsedTime(SystemClock.elapsedRealtime() - start);
            }
            if (response.code != 200) {
                setErr(e, ErrInfo.ERR_CODE_302, "http " + response.code);
                return null;
            }
            LocationServiceResponse parsed = GSON.fromJson(response.body, LocationServiceResponse.class);
            if (parsed == null) {
                setErr(e, ErrInfo.ERR_CODE_303, "empty answer");
            }
            return parsed;
        } catch (IOException | RuntimeException ex) {
            LogHelper.log("nlp request failed: " + ex);
            setErr(e, ex instanceof JsonParseException ? ErrInfo.ERR_CODE_303 : ErrInfo.ERR_CODE_301,
                    ex instanceof JsonParseException ? "unreadable answer" : ErrInfo.MSG_NET_REQUEST_EXCEPTION);
            return null;
        }
    }

    private static void setErr(ErrInfo e, int code, String msg) {
        if (e != null) {
            e.setErrNo(code);
            e.setErrMsg(msg);
        }
    }
}
