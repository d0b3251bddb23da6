/*
 * Single-method callback receiving a result of type O. As a fun interface, a lambda can implement
 * it.
 */
package androidx.activity.result

fun interface ActivityResultCallback<O> {
    fun onActivityResult(result: O)
}
