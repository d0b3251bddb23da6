package com.didi.nav.sdk.common;

/** A navigation view driven by its presenter or controller of type T. */
public interface BaseView<T> {
}
