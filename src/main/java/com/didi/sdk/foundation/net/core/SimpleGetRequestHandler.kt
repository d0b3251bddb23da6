/*
 * Declares a GET handler that adds nothing to GetRequestHandler's behavior.
 */
package com.didi.sdk.foundation.net.core

internal class SimpleGetRequestHandler : GetRequestHandler()
