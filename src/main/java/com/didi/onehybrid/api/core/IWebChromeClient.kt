package com.didi.onehybrid.api.core

import com.didi.onehybrid.api.wrapper.IConsoleMessage
import com.didi.onehybrid.api.wrapper.IJsPromptResult
import com.didi.onehybrid.api.wrapper.IJsResult

/**
 * The container's browser-chrome callbacks (title, progress, JS dialogs, console), whatever engine
 * draws the page; every method has the engine's default behaviour.
 */
interface IWebChromeClient {
    fun onProgressChanged(view: IWebView, newProgress: Int) {}

    fun onReceivedTitle(view: IWebView, title: String?) {}

    fun onConsoleMessage(message: IConsoleMessage): Boolean = false

    fun onJsAlert(view: IWebView, url: String?, message: String?, result: IJsResult): Boolean = false

    fun onJsConfirm(view: IWebView, url: String?, message: String?, result: IJsResult): Boolean = false

    fun onJsPrompt(view: IWebView, url: String?, message: String?, defaultValue: String?, result: IJsPromptResult): Boolean = false
}
