package com.didi.map.element.card.hundredtwentytwotbrzim;

import android.view.View;

/**
 * Implementations decide what view a card shows.
 */
public interface CardViewProvider {
    /**
     * Returns the view to show
     */
    View getView();
}
