/*
 * Maps an entry name to its preferred ABI, checking ABIs in array order.
 */
package com.didi.tools.ultron.loader

/**
 * 按abi优先级查找.
 *
 */
internal class AbiFinder(private val supportedAbis: Array<String>) : Function1<String, String?> {
    override fun invoke(name: String): String? {
        for (i in supportedAbis) {
            // Matches anywhere in the name, not only at the start.
            if (name.contains(Regex("lib/" + i + "/.*\\.so"))) {
                return i
            }
        }
        return null
    }
}
