/*
 * A timeout error that is typed as a DRNFatalException subclass.
 */
package com.didi.drn.exception

class DRNTimeOutException(msg: String) : DRNFatalException(msg) {

}
