package com.didi.onehybrid.util

import android.content.ComponentCallbacks2
import android.content.res.Configuration
import com.didi.onehybrid.FusionEngine
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Tells its listeners when the system asks the app to free memory (a trim or low-memory call on
 * the engine's application).
 */
object MemoryMonitor {

    private val listeners = CopyOnWriteArrayList<() -> Unit>()
    private var registered = false

    @JvmStatic
    fun addGcListener(listener: () -> Unit) {
        listeners.add(listener)
        register()
    }

    @JvmStatic
    fun removeGcListener(listener: () -> Unit) {
        listeners.remove(listener)
    }

    @Synchronized
    private fun register() {
        if (registered) return
        val app = FusionEngine.getApplication() ?: return
        app.registerComponentCallbacks(object : ComponentCallbacks2 {
            override fun onTrimMemory(level: Int) {
                if (level >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW) notifyListeners()
            }

            override fun onConfigurationChanged(newConfig: Configuration) {}

            override fun onLowMemory() = notifyListeners()
        })
        registered = true
    }

    private fun notifyListeners() {
        listeners.forEach { it() }
    }
}
