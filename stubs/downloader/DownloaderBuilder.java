// Stand-in for the upgrade SDK's downloader factory (downloader.DownloaderBuilder).
package downloader;

import android.content.Context;

public final class DownloaderBuilder {

    private final Context context;

    public DownloaderBuilder(Context context) {
        this.context = context;
    }

    public Downloader create() {
        return new Downloader(context);
    }
}
