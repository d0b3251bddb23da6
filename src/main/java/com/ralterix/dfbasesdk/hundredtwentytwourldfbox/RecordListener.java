package com.ralterix.dfbasesdk.hundredtwentytwourldfbox;

/** Told when a recording could not start or failed on the way. */
public interface RecordListener {
    void onStartFailed(String message);

    void onError(String message);
}
