package com.peltelin.driver.app.providerdelegate.api

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The dispatcher the sign-agreement request runs on: the IO pool. */
internal fun Dispatchers.hundredtwentytwoeshvovil(): CoroutineDispatcher = Dispatchers.IO
