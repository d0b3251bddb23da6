/*
 * Wraps PermissionDescUtil's decorView in a bound mutable property reference. Reads and writes go
 * through the receiver cast to PermissionDescUtil, and getName, getOwner and getSignature give
 * reflection the property's metadata.
 */
package com.didi.sdk.keyreport.permission

import android.view.ViewGroup
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class PermissionDescUtilShowPermissionDesc11(receiver: PermissionDescUtil) : MutablePropertyReference0(receiver) {
    override fun get(): Any? {
        return (receiver as PermissionDescUtil).decorView
    }

    /**
     * The value is cast to ViewGroup?, so null is accepted and any other type fails the cast.
     */
    override fun set(value: Any?) {
        (receiver as PermissionDescUtil).decorView = value as ViewGroup?
    }

    override fun getName(): String? {
        return "decorView"
    }

    override fun getOwner(): KDeclarationContainer? {
        return Reflection.getOrCreateKotlinClass(PermissionDescUtil::class.java)
    }

    override fun getSignature(): String? {
        return "getDecorView()Landroid/view/ViewGroup;"
    }
}
