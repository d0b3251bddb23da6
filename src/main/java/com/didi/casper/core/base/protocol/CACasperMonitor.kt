package com.didi.casper.core.base.protocol

/** Monitor events of Casper; the host may listen to them. */
object CACasperMonitor {
    var listener: ((String, Map<String, Any>) -> Unit)? = null

    @JvmStatic
    fun onCAEvent(name: String, params: Map<String, Any>) {
        CAProtocol.log("$name $params")
        listener?.invoke(name, params)
    }
}
