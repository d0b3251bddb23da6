/*
 * Marker interface with no members. A type implements it only to be recognized as this kind.
 */
package androidx.navigation

public interface NavArgs
