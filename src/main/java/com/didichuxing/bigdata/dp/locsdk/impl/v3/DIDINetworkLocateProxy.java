package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;
import android.os.SystemClock;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;
import com.didichuxing.bigdata.dp.locsdk.LocData;
import com.didichuxing.bigdata.dp.locsdk.LogHelper;

/**
 * Asks the network location service through a requester and keeps the answers in the location
 * cache: the service's best candidate (highest confidence) becomes the fix.
 */
public class DIDINetworkLocateProxy implements IDIDINetworkLocateProxy {
    private final Context context;
    private volatile boolean goodNet;
    private volatile DIDILocation lastGps;

    public DIDINetworkLocateProxy(Context context) {
        this.context = context;
    }

    @Override
    public LocData requestNlpLocation(DIDINLPRequester nlpRequester, ErrInfo errInfo) {
        if (nlpRequester.getRequest().valid_flag == ValidFlagEnum.invalid.ordinal()) {
            errInfo.setErrNo(ErrInfo.ERR_CODE_103);
            errInfo.setErrMsg(ErrInfo.MSG_NO_WIFI_OR_CELL_INFO);
            return null;
        }
        long start = SystemClock.elapsedRealtime();
        LocationServiceResponse response = nlpRequester.getResponse(errInfo);
        if (response == null) {
            return null;
        }
        LocCacheManager.getInstance().addDidiNlpResponse(response, SystemClock.elapsedRealtime() - start);
        if (response.ret_code != 0 || response.locations == null || response.locations.isEmpty()) {
            errInfo.setErrNo(ErrInfo.ERR_CODE_304);
            errInfo.setErrMsg("no position for request, ret_code=" + response.ret_code);
            return null;
        }
        location_info_t best = response.locations.get(0);
        for (location_info_t info : response.locations) {
            if (info.confidence > best.confidence) {
                best = info;
            }
        }
        LocData data = new LocData();
        data.lon = best.lon_gcj;
        data.lat = best.lat_gcj;
        data.accuracy = best.accuracy;
        data.confidence = best.confidence;
        data.provider = DIDILocation.SOURCE_NETWORK;
        data.timestamp = System.currentTimeMillis();
        data.elapsedRealtime = SystemClock.elapsedRealtime();
        return data;
    }

    @Override
    public void onNetworkChanged(boolean isGoodNet) {
        goodNet = isGoodNet;
    }

    @Override
    public void onLocationResult(DIDILocation location) {
        if (location != null && !location.isGpsLocation()) {
            LocCacheManager.getInstance().addWifiLoc(location);
        }
    }

    @Override
    public void onGpsLocation(DIDILocation location) {
        lastGps = location;
    }

    @Override
    public void onNetworkLocation(DIDILocation location) {
        onLocationResult(location);
    }

    @Override
    public void onLocationFiltered(DIDILocation location) {
        LogHelper.log("nlp location filtered: " + location);
    }

    @Override
    public void onLocationCached(DIDILocation location) {
        LogHelper.log("nlp location cached: " + location);
    }
}
