package com.facebook.react.common.annotations

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * This annotation indicates that a code is exposed only for testing. The behaviour of the annotated
 * code is not expected to be stable; it may change signature/visibility/halt-working, etc. Client
 * libraries / components SHOULD NOT depend on them.
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class VisibleForTesting
