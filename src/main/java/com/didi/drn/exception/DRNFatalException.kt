/*
 * Open DRNException subtype for fatal errors; DRNTimeOutException extends it.
 */
package com.didi.drn.exception

open class DRNFatalException(msg: String) : DRNException(msg) {}
