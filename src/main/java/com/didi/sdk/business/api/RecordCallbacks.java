package com.didi.sdk.business.api;

/**
 * Callbacks of the recording module's tasks ({@link RecordServiceProvider.RecordTask}).
 */
public interface RecordCallbacks {

    /** Told by a record task about its progress; the tasks of this version report nothing more. */
    interface TaskCallback {
    }
}
