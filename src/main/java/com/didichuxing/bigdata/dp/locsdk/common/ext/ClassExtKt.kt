/*
 * Reports whether the string names a class that Class.forName can load; a missing class gives
 * false.
 */
package com.didichuxing.bigdata.dp.locsdk.common.ext

fun String.isClassExists(): Boolean {
    return try {
        Class.forName(this)
        true
    } catch (e: ClassNotFoundException) {
        false
    }
}
