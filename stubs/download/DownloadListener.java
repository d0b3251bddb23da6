// Stand-in for the upgrade SDK's download listener (download.DownloadListener).
package download;

import java.io.File;

public interface DownloadListener {
    void onProgress(int progress);

    void onSuccess(File file);

    void onFailure(Throwable throwable, int errorCode);

    void onCancel();
}
