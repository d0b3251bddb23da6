/*
 * A DRNException subtype for network errors, with no members of its own.
 */
package com.didi.drn.exception

class DRNNetWorkException(msg: String) : DRNException(msg) {
}
