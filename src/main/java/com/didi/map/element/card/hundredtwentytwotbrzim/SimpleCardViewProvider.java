/*
 * CardViewProvider backed by a field: getView returns whatever setView last stored, or null before
 * any call.
 */
package com.didi.map.element.card.hundredtwentytwotbrzim;

import android.view.View;

public class SimpleCardViewProvider implements CardViewProvider {
    private View view;
    private String name;

    public SimpleCardViewProvider() {
    }

    public SimpleCardViewProvider(String name) {
        this.name = name;
    }

    @Override
    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }
}
