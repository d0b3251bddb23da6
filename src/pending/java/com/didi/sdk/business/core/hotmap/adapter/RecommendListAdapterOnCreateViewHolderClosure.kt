/*
 * Exposes RecommendListAdapter's mInflater field as a writable property reference bound to one
 * adapter instance. get and set read and write the field through the receiver, while the name,
 * signature and owner methods describe the property for Kotlin reflection.
 */
package com.didi.sdk.business.core.hotmap.adapter

import android.view.LayoutInflater
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class RecommendListAdapterOnCreateViewHolderClosure(receiver: RecommendListAdapter) :
    MutablePropertyReference0(receiver) {
    override fun get(): Any? {
        return (receiver as RecommendListAdapter).mInflater
    }

    override fun set(value: Any?) {
        (receiver as RecommendListAdapter)
            .mInflater = value as LayoutInflater
    }

    override fun getSignature(): String {
        return "getMInflater()Landroid/view/LayoutInflater;"
    }

    override fun getName(): String {
        return "mInflater"
    }

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(RecommendListAdapter::class.java)
    }
}
