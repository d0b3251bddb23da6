package com.didi.onehybrid.jsbridge

/**
 * The page's callback of one bridge call: the values handed to it go back to the page's JS.
 */
fun interface CallbackFunction {
    fun onCallBack(vararg result: Any?)
}
