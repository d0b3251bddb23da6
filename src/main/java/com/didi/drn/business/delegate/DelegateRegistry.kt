package com.didi.drn.business.delegate

import java.util.concurrent.ConcurrentHashMap

/**
 * Hands a business delegate from the router to the page it opens: registered under a key that
 * travels in the page's intent, taken out by the page.
 */
object DelegateRegistry {

    private val delegates = ConcurrentHashMap<String, DRNBusinessDelegate>()

    @JvmStatic
    fun register(key: String, delegate: DRNBusinessDelegate) {
        delegates[key] = delegate
    }

    /** The delegate of the key, removed from the registry. */
    @JvmStatic
    fun take(key: String?): DRNBusinessDelegate? = key?.let { delegates.remove(it) }
}
