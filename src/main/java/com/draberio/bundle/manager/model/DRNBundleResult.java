package com.draberio.bundle.manager.model;

/**
 * What asking for a bundle ended with: a GetBundleStatus value, a message and, on success, the
 * bundle's meta with absolute module paths.
 */
public class DRNBundleResult {
    private int status;
    private String message = "";
    private DrnBundleMeta result;

    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public DrnBundleMeta getResult() { return result; }
    public void setResult(DrnBundleMeta result) { this.result = result; }

    @Override
    public String toString() {
        return "DRNBundleResult(status=" + status + ", message=" + message + ")";
    }
}
