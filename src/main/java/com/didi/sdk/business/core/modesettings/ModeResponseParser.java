package com.didi.sdk.business.core.modesettings;

import android.text.TextUtils;

import com.didi.sdk.business.modesettings.model.FiterOrder;
import com.didi.sdk.business.modesettings.model.Item;
import com.didi.sdk.business.modesettings.model.ListenModeResponse;
import com.didi.sdk.business.modesettings.model.RealItems;
import com.didi.sdk.business.modesettings.model.Switch;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns the listen mode as the driver left it (the answer of the query, changed on the page) into
 * the parameters the set request sends: every switch and item under its key, the chosen
 * destination and whether the driver listens.
 */
public final class ModeResponseParser {

    public static final String KEY_IS_LISTENING = "is_listening";

    private ModeResponseParser() {
    }

    public static Map<String, Object> parse(ListenModeResponse response, boolean isListening) {
        Map<String, Object> params = new LinkedHashMap<>();
        if (response != null && response.data != null) {
            ListenModeResponse.Data data = response.data;
            if (data.fiterOrder != null && data.fiterOrder.settingItems != null) {
                FiterOrder.FiterItems items = data.fiterOrder.settingItems;
                putSwitches(params, items.buttonList);
            }
            if (data.realOrder != null && data.realOrder.items != null) {
                RealItems items = data.realOrder.items;
                putSwitches(params, items.switches);
                Item grabMode = items.grabMode;
                if (grabMode != null && !TextUtils.isEmpty(grabMode.key)) {
                    params.put(grabMode.key, grabMode.value);
                }
                putDest(params, items.realDest);
            }
        }
        params.put(KEY_IS_LISTENING, isListening ? 1 : 0);
        return params;
    }

    private static void putSwitches(Map<String, Object> params, List<Switch> switches) {
        if (switches == null) {
            return;
        }
        for (Switch s : switches) {
            if (s != null && !TextUtils.isEmpty(s.key)) {
                params.put(s.key, s.isOpen() ? 1 : 0);
            }
        }
    }

    private static void putDest(Map<String, Object> params, RealItems.RealDest dest) {
        if (dest == null || dest.destSetBoxData == null) {
            return;
        }
        RealItems.RealDest.ItemData box = dest.destSetBoxData;
        if (box.addrInfo != null && box.addrInfo.value != null) {
            RealItems.Address address = box.addrInfo.value;
            params.put("dest_name", address.destName);
            params.put("dest_address", address.destAddress);
            params.put("dest_lat", address.destLat);
            params.put("dest_lng", address.destLng);
        }
        if (box.isDirect != null) {
            for (RealItems.IsDirect direct : box.isDirect) {
                if (direct != null && direct.selected == 1) {
                    params.put("is_direct", direct.value);
                }
            }
        }
    }
}
