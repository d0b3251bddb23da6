package com.peltelin.driver.order_serving.cancelconfirm

/**
 * The cancel info (JSON) of the cancel-confirm page that is open, for the pieces of that page
 * (its web content) that read it; cleared when the page goes.
 */
object CancelPageCurrentCache {

    @Volatile
    private var current: String? = null

    @JvmStatic
    fun save(cancelInfoJson: String?) {
        current = cancelInfoJson
    }

    @JvmStatic
    fun get(): String? = current

    @JvmStatic
    fun clear() {
        current = null
    }
}
