package com.didi.sdk.the_one_executors

import java.util.concurrent.Callable
import tasks.CallableTask
import tasks.RunnableJob

const val TAG = "TheOneExecutors"

/** Returns [default] when the value is negative, otherwise the value itself. */
fun Int.safeNumLargeThan0(default: Int) = chooseInt({ it < 0 }, default)

/** Returns [default] when the value is negative, otherwise the value itself. */
fun Long.safeNumLargeThan0(default: Long) = chooseLong({ it < 0 }, default)

/**
 * Returns default when pre accepts the receiver, else the receiver; e.g. (-3).chooseInt({ it < 0
 * }, 5) gives 5, while 0 stays 0.
 */
fun Int.chooseInt(pre: (n: Int) -> Boolean, default: Int) = if (pre(this)) default else this

fun Long.chooseLong(pre: (n: Long) -> Boolean, default: Long) = if (pre(this)) default else this

/**
 * Executor type codes; each is a distinct value.
 */
const val TYPE_CPU = 1

const val TYPE_IO = 2

const val TYPE_BACKUP = 3

/**
 * Trace session event codes: 1 add, 2 start, 3 end.
 */
const val TRACE_SESSION_ADD = 1
const val TRACE_SESSION_START = 2
const val TRACE_SESSION_END = 3

fun Runnable.toJob() = RunnableJob(this)

fun (() -> Unit).toJob() = RunnableJob(this)

fun <T> Callable<T>.toCall() = CallableTask(this)

fun <T> (() -> T).toCall() = CallableTask(this)
