// Stand-in for the upgrade SDK's download entity (model.UpgradeInfo): what the download of a package needs.
package model;

import android.text.TextUtils;

public class UpgradeInfo {
    public String url;
    public String downloadUrl;
    public boolean forceUpdate;
    /** A whole package (not a patch). */
    public boolean isFull = true;
    public String md5;
    public String patchMd5;
    public long fileSize;

    /** The package of the answer: its file under the host (or the backup URL when no host). */
    public static UpgradeInfo fromResponse(UpgradeResponse response) {
        UpgradeInfo info = new UpgradeInfo();
        String base = TextUtils.isEmpty(response.host) ? response.backupUrl : response.host;
        if (base != null && !base.endsWith("/")) {
            base = base + "/";
        }
        info.url = base + response.fileName;
        info.downloadUrl = info.url;
        info.forceUpdate = response.forceUpdate;
        info.md5 = response.md5;
        info.fileSize = response.fileSize;
        return info;
    }
}
