// Stand-in for the upgrade SDK's download folder (download.DownloadStorage): packages kept by md5 under files/upgrade.
package download;

import android.content.Context;

import java.io.File;

public final class DownloadStorage {

    private static final DownloadStorage INSTANCE = new DownloadStorage();

    private volatile File dir;

    private DownloadStorage() {
    }

    public static DownloadStorage getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        dir = new File(context.getFilesDir(), "upgrade");
    }

    /** The file a download of that md5 is written to; null before init. */
    public File getTargetFile(String md5) {
        if (dir == null || (!dir.isDirectory() && !dir.mkdirs())) {
            return null;
        }
        return new File(dir, (md5 == null || md5.isEmpty() ? "upgrade" : md5) + ".apk");
    }

    /** The package downloaded before for that md5, null when there is none. */
    public File getFile(String md5) {
        if (md5 == null || md5.isEmpty()) {
            return null;
        }
        File file = getTargetFile(md5);
        return file != null && file.isFile() ? file : null;
    }
}
