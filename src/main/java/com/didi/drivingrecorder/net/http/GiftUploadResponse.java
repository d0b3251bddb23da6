/*
 * Maps the JSON reply of an upload onto fields through Gson @SerializedName keys, with a getter
 * and a setter for each field. Every field except cipherVersion is a String, so sizes, codes and
 * the creation time reach callers as text and must be parsed by them. This class does not extend
 * BaseResponse and carries its own status and message.
 */
package com.didi.drivingrecorder.net.http;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GiftUploadResponse implements Serializable {

    @SerializedName("download_url")
    private String downloadUrl;

    @SerializedName("md5")
    private String md5;

    @SerializedName("message")
    private String message;

    @SerializedName("creation_time")
    private String creationTime;

    /**
     * Read alongside status under a separate key; this class never checks the two against each
     * other.
     */
    @SerializedName("status_code")
    private String statusCode;

    @SerializedName("resource_key")
    private String resourceKey;

    /**
     * Kept as text, for example "1024", rather than as a number.
     */
    @SerializedName("file_size")
    private String fileSize;

    @SerializedName("status")
    private String status;

    @SerializedName("error_code")
    private String errorCode;

    /**
     * Unlike the other keys, this one is camelCase, and as an int it reads 0 whenever it has not
     * been set.
     */
    @SerializedName("cipherVersion")
    private int cipherVersion;

    public String getFileSize() {
        return fileSize;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getStatus() {
        return status;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getCreationTime() {
        return creationTime;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public int getCipherVersion() {
        return cipherVersion;
    }

    public void setCipherVersion(int cipherVersion) {
        this.cipherVersion = cipherVersion;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getResourceKey() {
        return resourceKey;
    }

    public void setResourceKey(String resourceKey) {
        this.resourceKey = resourceKey;
    }

    public void setCreationTime(String creationTime) {
        this.creationTime = creationTime;
    }

    public String getMd5() {
        return md5;
    }

    public String getMessage() {
        return message;
    }
}
