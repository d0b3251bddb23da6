// Stand-in for DRouter (com.didi.drouter): the maker's router SDK is not served; pages register under a scheme://host/path and a route starts the registered Activity.
package com.didi.drouter.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.didi.drouter.router.Result;
import com.didi.drouter.router.RouterCallback;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class DRouter {

    private static final Map<String, Class<? extends Activity>> PAGES = new ConcurrentHashMap<>();

    private DRouter() {
    }

    /** Registers the Activity of an address (scheme://host/path, the query left out). */
    public static void register(String address, Class<? extends Activity> page) {
        PAGES.put(key(address), page);
    }

    public static Request build(String url) {
        return new Request(url);
    }

    private static String key(String url) {
        Uri uri = Uri.parse(url);
        return uri.getScheme() + "://" + uri.getHost() + (uri.getPath() == null ? "" : uri.getPath());
    }

    public static final class Request {
        private final String url;
        private final Bundle extras = new Bundle();

        Request(String url) {
            this.url = url;
        }

        public Request putExtras(Bundle bundle) {
            extras.putAll(bundle);
            return this;
        }

        public void start(Context context, RouterCallback callback) {
            Class<? extends Activity> page = PAGES.get(key(url));
            boolean started = false;
            if (page != null) {
                Intent intent = new Intent(context, page).putExtras(extras).setData(Uri.parse(url));
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                started = true;
            }
            if (callback != null) {
                callback.onResult(new Result(started));
            }
        }
    }
}
