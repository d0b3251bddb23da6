/*
 * Flags null, empty, or the literal text "null" or "[]" as illegal.
 */
package com.didi.sdk.business.core.home.util

fun String?.contentIllegal(): Boolean =
    this == null || isEmpty() || this == "null" || this == "[]"
