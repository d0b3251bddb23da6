/*
 * Adapts an Android WebView console message to IConsoleMessage, returning null or -1 when no
 * message is wrapped.
 */
package com.didi.onehybrid.android.wrapper

import android.os.Build
import android.webkit.ConsoleMessage
import androidx.annotation.RequiresApi

import com.didi.onehybrid.api.wrapper.IConsoleMessage

class ConsoleMessageImpl(val origin: ConsoleMessage?) : IConsoleMessage {

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    override fun messageLevel(): IConsoleMessage.MessageLevel? {

        // Maps the level by enum constant name: a platform level such as ERROR becomes the
        // MessageLevel constant with the same name, and valueOf throws if there is none.
        val messageLevel = origin?.messageLevel()?.name
        // A null or empty name returns null instead of reaching valueOf.
        return  if (!messageLevel.isNullOrEmpty()) {
            IConsoleMessage.MessageLevel.valueOf(messageLevel)
        } else {
            null
        }
    }

    override fun message(): String? {
        return origin?.message()
    }

    override fun sourceId(): String? {
        return origin?.sourceId()
    }

    override fun lineNumber(): Int {
        return origin?.lineNumber() ?: -1
    }

    override fun getOriginEntity(): Any? {
        return origin
    }
}
