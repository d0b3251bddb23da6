/*
 * Shown-state callbacks; the overload also receives the displayed View.
 */
package com.didi.map.element.card.hundredtwentytwotbrzim;

import android.view.View;

public interface CardStateListener {
    void onShown();
    void onShown(View view);
}
