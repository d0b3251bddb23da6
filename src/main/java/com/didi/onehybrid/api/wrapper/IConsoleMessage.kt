package com.didi.onehybrid.api.wrapper

interface IConsoleMessage : IOriginEntity {
    enum class MessageLevel { TIP, LOG, WARNING, ERROR, DEBUG }

    fun messageLevel(): MessageLevel?
    fun message(): String?
    fun sourceId(): String?
    fun lineNumber(): Int
}
