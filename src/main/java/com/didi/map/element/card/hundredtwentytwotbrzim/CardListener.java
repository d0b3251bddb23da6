/*
 * Callbacks for a CardItem; only onReady has a default, an empty body.
 */
package com.didi.map.element.card.hundredtwentytwotbrzim;

/**
 * define callback for CardItem
 */
public interface CardListener {
    void onDismiss();

    void onClickCallback();

    boolean isEnabled();

    default void onReady() {}
}
