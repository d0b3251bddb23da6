package com.didi.sdk.business.core.sfc.util

import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.didi.sdk.business.core.sfc.home.interfaces.IContainerObserver

/**
 * The observers of one host container, kept as long as [owner] lives: they hear the container's
 * activity results and are dropped when the owner is destroyed.
 */
class ContainerInstance(owner: LifecycleOwner) {

    private val observers = LinkedHashSet<IContainerObserver>()

    init {
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) observers.clear()
        })
    }

    fun addObserver(observer: IContainerObserver) {
        observers.add(observer)
    }

    fun removeObserver(observer: IContainerObserver) {
        observers.remove(observer)
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        ArrayList(observers).forEach { it.onActivityResult(requestCode, resultCode, data) }
    }
}
