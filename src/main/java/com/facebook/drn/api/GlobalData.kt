package com.facebook.drn.api

/** Values of the device that DRN pages read (set once by the engine's init). */
object GlobalData {
    @Volatile
    private var androidId: String? = null

    @JvmStatic
    fun setAndroidId(id: String?) {
        androidId = id
    }

    @JvmStatic
    fun getAndroidId(): String? = androidId
}
