// Stand-in for the maker's image loader SDK (com.didichuxing.saimageloader): not served anywhere.
package com.didichuxing.saimageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads an image into an ImageView: local files and content URIs from the device, http(s) addresses
 * from the backend stand-in (System property backend.url, same path), decoded off the main thread.
 */
public final class ImageLoader {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "saimageloader");
        t.setDaemon(true);
        return t;
    });
    private final Context context;

    private ImageLoader(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public Request load(String url) {
        return new Request(url);
    }

    public final class Request {
        private final String url;

        Request(String url) {
            this.url = url;
        }

        public void into(final ImageView view) {
            if (url == null || view == null) {
                return;
            }
            final Handler main = new Handler(Looper.getMainLooper());
            EXECUTOR.execute(() -> {
                final Bitmap bitmap = decode();
                if (bitmap != null) {
                    main.post(() -> view.setImageBitmap(bitmap));
                }
            });
        }

        private Bitmap decode() {
            try {
                Uri uri = Uri.parse(url);
                String scheme = uri.getScheme();
                if ("http".equals(scheme) || "https".equals(scheme)) {
                    String base = System.getProperty("backend.url");
                    if (base == null) {
                        return null;
                    }
                    HttpURLConnection c = (HttpURLConnection) new URL(base + uri.getPath()).openConnection();
                    try (InputStream in = c.getInputStream()) {
                        return BitmapFactory.decodeStream(in);
                    } finally {
                        c.disconnect();
                    }
                }
                if (scheme == null || "file".equals(scheme)) {
                    return BitmapFactory.decodeFile(uri.getPath());
                }
                try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                    return BitmapFactory.decodeStream(in);
                }
            } catch (Exception e) {
                return null;
            }
        }
    }
}
