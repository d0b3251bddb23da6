@file:kotlin.jvm.JvmMultifileClass
@file:kotlin.jvm.JvmName("StandardKt")

package kotlin

import kotlin.contracts.InvocationKind
import kotlin.contracts.contract
import kotlin.jvm.internal.unsafe.monitorEnter
import kotlin.jvm.internal.unsafe.monitorExit

/**
 * Executes the given function [block] while holding the monitor of the given object [lock].
 */
@kotlin.internal.InlineOnly
public inline fun <R> synchronized(lock: Any, block: () -> R): R {
    contract { callsInPlace(block, InvocationKind.EXACTLY_ONCE) }
    // Released in finally so the monitor is freed even when block throws; the contract lets block
    // initialise vals.
    monitorEnter(lock)
    try {
        return block()
    } finally {
        monitorExit(lock)
    }
}
