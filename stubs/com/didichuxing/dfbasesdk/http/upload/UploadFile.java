// Stand-in for the DF base SDK (com.didichuxing.dfbasesdk): the maker's face SDK base, not served anywhere.
package com.didichuxing.dfbasesdk.http.upload;

/** A file part of a multipart upload: its bytes and file name. */
public class UploadFile {
    public final byte[] data;
    public final String fileName;

    public UploadFile(byte[] data, String fileName) {
        this.data = data;
        this.fileName = fileName;
    }
}
