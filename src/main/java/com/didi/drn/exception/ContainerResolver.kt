package com.didi.drn.exception

import com.didi.drn.core.container.DRNContainers
import com.facebook.react.bridge.ReactContext

/**
 * The container showing the page whose JS reported an error. The pages here render one root
 * surface per React instance, so the instance's context names the container; [rootViewTag] (-1
 * when JS sent none) does not narrow it further.
 */
internal fun ReactContext.resolveContainer(@Suppress("UNUSED_PARAMETER") rootViewTag: Int): Any? =
    DRNContainers.find(this)
