package com.didi.drn.exception

/**
 * An error of a DRN page; its subclasses tell how bad it is.
 */
open class DRNException(msg: String) : Exception(msg)
