/*
 * Marker interface with no members. Implementing it only tags a type and adds no behavior.
 */
package androidx.navigation

public interface FloatingWindow
