/*
 * Declares a Callable subtype that adds no members of its own.
 */
package com.didi.sdk.the_one_executors.job

import java.util.concurrent.Callable

interface TheOneCallable<T> : Callable<T>
