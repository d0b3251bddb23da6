/*
 * A DRNException subtype for soft errors, with no members of its own.
 */
package com.didi.drn.exception

class DRNSoftException(msg: String) : DRNException(msg) {
}
