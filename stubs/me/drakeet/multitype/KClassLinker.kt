// Stand-in for multitype-kotlin's withKClassLinker extension: the multitype-kotlin artifact is not served
package me.drakeet.multitype

import kotlin.reflect.KClass

/** Links one item class to one of several binders, the binder chosen by its Kotlin class. */
fun <T> OneToManyEndpoint<T>.withKClassLinker(classLinker: (position: Int, item: T) -> KClass<out ItemViewBinder<T, *>>) {
    withClassLinker { position, item -> classLinker(position, item).java }
}
