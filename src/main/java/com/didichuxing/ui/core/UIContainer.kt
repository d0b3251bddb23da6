/*
 * Gives access to a container's UIHandler, which is nullable.
 */
package com.didichuxing.ui.core

interface UIContainer {
    fun getUIHandler(): UIHandler?
}
