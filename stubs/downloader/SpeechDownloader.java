// Stand-in for the speech SDK's file downloader (downloader.SpeechDownloader), not available here: GETs the file through the network layer's client and checks its md5.
package downloader;

import android.content.Context;

import com.didichuxing.foundation.net.rpc.http.HttpRpcClient;
import com.weltetor.speech.download.DownloadError;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

import okhttp3.Request;
import okhttp3.Response;

public final class SpeechDownloader {
    /** Told once, on the downloading thread. */
    public interface Callback {
        void onSuccess(String path);

        void onFailure(DownloadError error, String message);
    }

    private final Context context;

    public SpeechDownloader(Context context) {
        this.context = context;
    }

    public void download(String url, File saveFile, String md5, Callback callback) {
        File tmp = new File(saveFile.getPath() + ".part");
        try (Response response = HttpRpcClient.okHttpClient().newCall(new Request.Builder().url(url).get().build()).execute()) {
            if (response.code() != 200 || response.body() == null) {
                callback.onFailure(DownloadError.HTTP_ERROR, "HTTP " + response.code() + " for " + url);
                return;
            }
            saveFile.getParentFile().mkdirs();
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(tmp)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            }
        } catch (IOException e) {
            tmp.delete();
            callback.onFailure(DownloadError.NETWORK_ERROR, e.toString());
            return;
        }
        String actual = md5Of(tmp);
        if (md5 != null && !md5.isEmpty() && !md5.equalsIgnoreCase(actual)) {
            tmp.delete();
            callback.onFailure(DownloadError.MD5_ERROR, "md5 " + actual + " != " + md5);
            return;
        }
        if (saveFile.exists()) saveFile.delete();
        if (!tmp.renameTo(saveFile)) {
            callback.onFailure(DownloadError.IO_ERROR, "can't move " + tmp + " to " + saveFile);
            return;
        }
        callback.onSuccess(saveFile.getAbsolutePath());
    }

    static String md5Of(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) md.update(buf, 0, n);
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
