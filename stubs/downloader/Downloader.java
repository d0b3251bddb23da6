// Stand-in for the upgrade SDK's downloader (downloader.Downloader): downloads through the network layer's client (every host goes to the backend stand-in) into the download folder.
package downloader;

import android.content.Context;

import com.didichuxing.foundation.net.rpc.http.HttpRpcClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import download.DownloadRequest;
import download.DownloadStorage;
import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class Downloader {

    /** Error code of a failed HTTP exchange or of a file that can't be written. */
    public static final int ERROR_NETWORK = 2;
    public static final int ERROR_FILE = 3;

    private final Context context;
    private volatile Call call;
    private volatile boolean finished;

    Downloader(Context context) {
        this.context = context;
    }

    /** Downloads in the background; the request's listener hears progress and the result. */
    public void start(final DownloadRequest request) {
        DownloadStorage.getInstance().init(context);
        new Thread("upgrade-download") {
            @Override
            public void run() {
                download(request);
            }
        }.start();
    }

    void download(DownloadRequest request) {
        File target = DownloadStorage.getInstance().getTargetFile(request.md5);
        if (target == null) {
            request.listener.onFailure(new IOException("no download folder"), ERROR_FILE);
            return;
        }
        try {
            call = HttpRpcClient.okHttpClient().newCall(new Request.Builder().url(request.url).build());
            try (Response response = call.execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    request.listener.onFailure(new IOException("HTTP " + response.code()), ERROR_NETWORK);
                    return;
                }
                long total = body.contentLength();
                long done = 0;
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(target)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                        done += n;
                        if (total > 0) {
                            request.listener.onProgress((int) (done * request.maxProgress / total));
                        }
                    }
                }
            }
            finished = true;
            request.listener.onProgress(request.maxProgress);
            request.listener.onSuccess(target);
        } catch (IOException e) {
            if (call != null && call.isCanceled()) {
                request.listener.onCancel();
            } else {
                request.listener.onFailure(e, ERROR_NETWORK);
            }
        }
    }

    /** Stops a download that still runs. */
    public void release() {
        Call c = call;
        if (c != null && !finished) {
            c.cancel();
        }
    }
}
