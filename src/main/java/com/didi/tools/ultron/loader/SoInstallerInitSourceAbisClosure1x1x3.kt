/*
 * Returns the first supported ABI, in array order, whose lib/<abi>/ path matches the given .so
 * entry name, else null.
 */
package com.didi.tools.ultron.loader

internal class SoInstallerInitSourceAbisClosure1x1x3(private val supportedAbis: Array<String>) : (String) -> String? {
    override fun invoke(name: String): String? {
        supportedAbis.forEach { supportedAbi ->
            if (name.matches("lib/$supportedAbi/.*\\.so".toRegex())) return supportedAbi
        }
        return null
    }
}
