// Stand-in for the package-download SDK's callbacks (callbacks): not served anywhere.
package callbacks;

import com.didichuxing.pkg.download.pojo.ManifestBean;

/** Told how the download of one offline package ended. */
public interface DownloadCallback {
    /** The package is on the device; localPath is the folder it is unpacked in. */
    void onSuccess(ManifestBean manifest, String localPath);

    void onError(int code, String msg);
}
