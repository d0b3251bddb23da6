/*
 * Reads an object's field by reflection, logging and returning null on any failure.
 */
package com.didi.sdk.the_one_executors.util

fun getFieldSafe(obj: Any, fieldName: String, isPrivate: Boolean = false): Any? {

    return try {
        // Inherited fields are not found here.
        val field = obj.javaClass.getDeclaredField(fieldName)
        if (isPrivate) {
            field.isAccessible = true;
        }
        field.get(obj)
    } catch (e: java.lang.Exception) {
        LogUtil.e("getFieldSafe error on ${obj} ${fieldName}")
        null
    }
}
