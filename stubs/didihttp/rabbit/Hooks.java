// Stand-in for the maker's HTTP client (didihttp, an okhttp fork), not available here: the hooks another SDK registers to take calls over.
package didihttp.rabbit;

import didihttp.Call;
import didihttp.DidiHttpClient;
import didihttp.Request;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Hooks {
    /** Answers a call of its own for the request, or null to leave it to the client. */
    public interface CallFactory {
        Call newCall(DidiHttpClient client, Request request);
    }

    private static final Hooks INSTANCE = new Hooks();
    private final List<CallFactory> factories = new CopyOnWriteArrayList<>();

    public static Hooks instance() {
        return INSTANCE;
    }

    public void register(CallFactory factory) {
        factories.add(factory);
    }

    /** The first registered factory's call for the request, or null. */
    public Call newCall(DidiHttpClient client, Request request) {
        for (CallFactory factory : factories) {
            Call call = factory.newCall(client, request);
            if (call != null) {
                return call;
            }
        }
        return null;
    }
}
