/*
 * Defines the exception raised when a named library cannot be loaded.
 */
package com.didi.tools.ultron.loader

class LibraryLoadException(library: String, message: String) : RuntimeException(
    "Could not load '$library', $message"
)
