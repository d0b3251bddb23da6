package com.didi.sdk.map.mappoiselect.hundredtwentytwoeshvovil;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.ApolloImpl;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.concurrent.atomic.AtomicBoolean;

import backend.BackendStandIn;

/** Serves the given toggles from the backend stand-in and starts a fresh Apollo on them. */
final class MapToggles {

    private MapToggles() {
    }

    static JSONObject toggle(String name, JSONObject params) throws Exception {
        return new JSONObject().put("name", name).put("allow", 1)
                .put("experiment", new JSONObject().put("params", params));
    }

    static void serve(Application app, JSONObject... toggles) throws Exception {
        BackendStandIn.reset();
        BackendStandIn.start();
        JSONArray list = new JSONArray();
        for (JSONObject t : toggles) {
            list.put(t);
        }
        BackendStandIn.seed("/ep/as/toggles", new JSONObject().put("errno", 0)
                .put("data", new JSONObject().put("toggles", list)).toString());
        Apollo.instance = new ApolloImpl();
        Apollo.init(app);
        AtomicBoolean done = new AtomicBoolean();
        Apollo.start(false, ok -> done.set(true));
        long end = System.currentTimeMillis() + 20_000;
        while (!done.get()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Apollo did not start");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Back to an Apollo without toggles for the tests after. */
    static void clear() {
        Apollo.instance = new ApolloImpl();
    }
}
