package com.didi.onehybrid.api.wrapper

/**
 * A container-neutral wrapper of a web engine object; getOriginEntity hands back the wrapped one.
 */
interface IOriginEntity {
    fun getOriginEntity(): Any?
}
