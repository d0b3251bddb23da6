/*
 * Generic contract: implementers expose a container of type T and accept ContainerObserver
 * registrations.
 */
package com.didi.sdk.business.core.sfc.home.interfaces

/**
 * <p>持有宿主容器，并管理容器观察者
 */
interface ContextContainer<T> {
    public fun addObserver(observer: ContainerObserver)

    /**
     * Nullable return, so callers must handle a missing container.
     */
    public fun getOwnerContainer(): T?

    public fun removeObserver(observer: ContainerObserver)
}
