/*
 * Declares a member-less final class whose private constructor blocks any instantiation.
 */
package com.didichuxing.security.model.carface;

public final class Internal {

    private Internal() {
    }
}
