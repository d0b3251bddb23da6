/*
 * Holds the log tag used across this download module.
 */
package com.didi.drn.download.pkg

internal const val TAG = "DRN-Bundle-Download"
