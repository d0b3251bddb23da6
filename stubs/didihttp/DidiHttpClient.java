// Stand-in for the maker's HTTP client (didihttp, an okhttp fork), not available here: runs calls on okhttp, sending every host to the backend stand-in (system property backend.url); a registered hook may take a call over.
package didihttp;

import didihttp.rabbit.Hooks;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public final class DidiHttpClient {
    private final int connectTimeoutMillis;
    private final int readTimeoutMillis;
    private final OkHttpClient okHttpClient;

    public DidiHttpClient(int connectTimeoutMillis, int readTimeoutMillis) {
        this.connectTimeoutMillis = connectTimeoutMillis;
        this.readTimeoutMillis = readTimeoutMillis;
        this.okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(connectTimeoutMillis, TimeUnit.MILLISECONDS)
                .readTimeout(readTimeoutMillis, TimeUnit.MILLISECONDS)
                .build();
    }

    public int connectTimeoutMillis() {
        return connectTimeoutMillis;
    }

    public int readTimeoutMillis() {
        return readTimeoutMillis;
    }

    public Call newCall(final Request request) {
        Call hooked = Hooks.instance().newCall(this, request);
        if (hooked != null) {
            return hooked;
        }
        return new Call() {
            @Override
            public Request request() {
                return request;
            }

            @Override
            public Response execute() throws IOException {
                HttpUrl backend = HttpUrl.get(System.getProperty("backend.url"));
                HttpUrl url = request.url().newBuilder().scheme(backend.scheme()).host(backend.host()).port(backend.port()).build();
                okhttp3.Response response = okHttpClient.newCall(new okhttp3.Request.Builder()
                        .url(url).headers(request.headers()).method(request.method(), request.body()).build()).execute();
                return new Response(request, response.code(), response.body());
            }
        };
    }
}
