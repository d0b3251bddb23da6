// Stand-in for the upgrade SDK's check answer (model.UpgradeResponse): the upgrade server's JSON, parsed with Gson.
package model;

import com.google.gson.annotations.SerializedName;

import java.io.File;

public class UpgradeResponse {
    @SerializedName("has_update")
    public boolean hasUpdate;
    @SerializedName("force_update")
    public boolean forceUpdate;
    @SerializedName("task_id")
    public int taskId;
    @SerializedName("version_id")
    public int versionId;
    @SerializedName("update_type")
    public int updateType;
    @SerializedName("version_name")
    public String versionName;
    @SerializedName("desc")
    public String desc;
    /** Where the package is downloaded from; backupUrl when empty. */
    @SerializedName("host")
    public String host;
    @SerializedName("backup_url")
    public String backupUrl;
    @SerializedName("file_name")
    public String fileName;
    @SerializedName("file_size")
    public long fileSize;
    @SerializedName("signature")
    public String signature;
    @SerializedName("package_name")
    public String packageName;
    @SerializedName("md5")
    public String md5;
    /** A package downloaded before for this md5, if any. */
    public transient File apkFile;
}
