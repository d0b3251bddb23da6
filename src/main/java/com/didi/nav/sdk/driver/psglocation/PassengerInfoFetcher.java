package com.didi.nav.sdk.driver.psglocation;

import android.content.Context;

import com.didi.map.hundredtwentytwovlosrb.HttpUtil;
import com.didi.map.sug.HostConfig;
import com.didi.nav.sdk.common.utils.NavLog;
import com.didichuxing.map.maprouter.sdk.base.PassengerInfo;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Where the passenger poll gets the passengers' positions from. */
public final class PassengerInfoFetcher {
    private PassengerInfoFetcher() {
    }

    /** One fetch of the positions of the given passengers; the answer comes through the callback. */
    public interface Fetcher {
        interface Callback {
            void onResult(List<PassengerInfo> userInfoList);
        }

        void fetch(List<PassengerInfo> passengerInfos, Callback callback);
    }

    /**
     * Asks the map API for the positions of the passengers whose location switch is on, on the
     * caller's (poll) thread. The request lists each passenger's order and id; the answer
     * {"errno":0,"data":[{"order_id","passenger_id","loc_switch","lat","lng","loc_time"}]} becomes
     * the new passenger list. A failed or refused request gives no result (the callback is not
     * called).
     */
    public static class HttpFetcher implements Fetcher {
        public static final String PATH = "/navi/v1/driver/passenger/location";
        private static final String TAG = "PsgLocFetcher";

        private final Context context;

        public HttpFetcher(Context context) {
            this.context = context == null ? null : context.getApplicationContext();
        }

        @Override
        public void fetch(List<PassengerInfo> passengerInfos, Callback callback) {
            if (passengerInfos == null || passengerInfos.isEmpty() || callback == null) {
                return;
            }
            JsonArray passengers = new JsonArray();
            for (PassengerInfo p : passengerInfos) {
                if (p == null || !p.isLocSwitchOn()) {
                    continue;
                }
                JsonObject o = new JsonObject();
                o.addProperty("order_id", p.orderId);
                o.addProperty("passenger_id", p.passengerId);
                passengers.add(o);
            }
            if (passengers.size() == 0) {
                return;
            }
            JsonObject body = new JsonObject();
            body.add("passengers", passengers);
            try {
                byte[] answer = HttpUtil.post(HostConfig.getInstance().getApiHost() + PATH,
                        body.toString().getBytes(StandardCharsets.UTF_8));
                if (answer == null) {
                    return;
                }
                JsonObject root = JsonParser.parseString(new String(answer, StandardCharsets.UTF_8)).getAsJsonObject();
                if (!root.has("errno") || root.get("errno").getAsInt() != 0 || !root.has("data")) {
                    NavLog.log(TAG, "refused: " + root);
                    return;
                }
                List<PassengerInfo> result = new ArrayList<>();
                for (JsonElement e : root.getAsJsonArray("data")) {
                    JsonObject o = e.getAsJsonObject();
                    PassengerInfo p = new PassengerInfo(str(o, "order_id"), str(o, "passenger_id"),
                            o.has("loc_switch") && o.get("loc_switch").getAsBoolean());
                    p.lat = o.has("lat") ? o.get("lat").getAsDouble() : 0;
                    p.lng = o.has("lng") ? o.get("lng").getAsDouble() : 0;
                    p.locTime = o.has("loc_time") ? o.get("loc_time").getAsLong() : 0;
                    result.add(p);
                }
                callback.onResult(result);
            } catch (Exception e) {
                NavLog.log(TAG, "fetch failed: " + e);
            }
        }

        private static String str(JsonObject o, String key) {
            return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
        }
    }
}
