/*
 * Holds the shared log tag as a top-level compile-time constant.
 */
package com.draberio.bundle.manager.core

const val TAG = "DRN-Bundle"
