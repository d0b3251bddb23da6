package com.didi.sdk.tools.utils.ktx

import com.didi.sdk.business.api.ActivityStackHelper

/** The string resource this id names, read from the application's resources. */
fun Int.getString(): String = ActivityStackHelper.getInstance().appContext.getString(this)

/** The string resource this id names, read from the application's resources. */
fun getResString(@androidx.annotation.StringRes id: Int): String = id.getString()

/** The string resource this id names. */
fun stringOf(@androidx.annotation.StringRes id: Int): String = id.getString()

/** The string resource this id names, its format arguments filled in. */
fun formatStringOf(@androidx.annotation.StringRes id: Int, vararg args: Any?): String =
    ActivityStackHelper.getInstance().appContext.getString(id, *args)

/** The string of [id] from the application's resources, called as a plain function. */
@JvmName("getStringOfRes")
fun getString(@androidx.annotation.StringRes id: Int): String = id.getString()
