package com.sdk.address.fastframe;

/**
 * A page of the address SDK as its presenters and helpers see it.
 */
public interface BaseView {
    String getString(int resId);
}
