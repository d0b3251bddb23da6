/*
 * Single-method callback given a value of type T. As a fun interface, a lambda can implement it.
 */
package androidx.lifecycle

fun interface Observer<T> {
    fun onChanged(value: T)
}
