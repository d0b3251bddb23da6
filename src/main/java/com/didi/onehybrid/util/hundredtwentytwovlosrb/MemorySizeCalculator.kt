/*
 * Computes one cache size in bytes at construction: debug builds, a null context and low-RAM
 * devices each yield 1, and otherwise the size is a tenth of the app's per-process memory class.
 * The result is fixed in memoryCacheSize and logged once, so later changes to device state are not
 * picked up.
 */
package com.didi.onehybrid.util.hundredtwentytwovlosrb

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import com.didi.onehybrid.util.AppDebugUtil
import com.didi.onehybrid.util.logger.Logger2
import com.peltelin.driver.util.SystemServiceUtils

class MemorySizeCalculator(private val context: Context?) {

    val memoryCacheSize: Int
    private val TAG = "MemorySizeCalculator"

    init {
        memoryCacheSize = if (AppDebugUtil.isDebug()) {
            1
        } else {
            getMaxSize(context, 0.1f, 0f)
        }
        Logger2.logInternal(
            TAG,
            "memoryCacheSize \uff1a $memoryCacheSize"
        )
    }

    private fun getMaxSize(
        context: Context?,
        maxSizeMultiplier: Float,
        lowMemoryMaxSizeMultiplier: Float
    ): Int {
        if (context == null) {
            return 1
        }
        val activityManager = SystemServiceUtils.getSystemService(
            context,
            "activity"
        ) as ActivityManager
        // memoryClass is in megabytes, so 256 gives 268435456 bytes, and times 0.1 that rounds to
        // 26843546.
        val memoryClassBytes = activityManager.memoryClass * 1024 * 1024
        return if (isLowMemoryDevice(activityManager)) {
            1
        } else java.lang.Math.round(memoryClassBytes * maxSizeMultiplier)
    }

    fun isLowMemoryDevice(activityManager: ActivityManager): Boolean {
        // Before KitKat there is no low-RAM flag, so older devices are treated as low memory.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activityManager.isLowRamDevice
        } else true
    }
}
