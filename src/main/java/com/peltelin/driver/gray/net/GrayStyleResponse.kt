package com.peltelin.driver.gray.net

import com.didi.sdk.foundation.net.BaseNetResponse

/**
 * The server's answer to getIndexGrayStyle: whether the home pages are drawn grey.
 */
class GrayStyleResponse : BaseNetResponse() {

    var data: Data? = null

    class Data {
        var isGreyStyleEnabled: Boolean = false
    }
}
