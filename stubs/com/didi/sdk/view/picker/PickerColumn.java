// Stand-in for the picker SDK's wheel column: outside SDK; a plain column of texts, one of them selected.
package com.didi.sdk.view.picker;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** One picker column: a vertical list of the items' texts; tapping one selects it. */
public class PickerColumn<T extends PickerString> extends LinearLayout {
    private final List<T> items = new ArrayList<>();
    private int selection;

    public PickerColumn(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void setItems(List<T> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            TextView tv = new TextView(getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(0, 24, 0, 24);
            tv.setText(items.get(i).getPickerText());
            final int index = i;
            tv.setOnClickListener(v -> setSelection(index));
            addView(tv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        setSelection(Math.min(selection, Math.max(items.size() - 1, 0)));
    }

    public List<T> getItems() {
        return items;
    }

    public int getSelection() {
        return selection;
    }

    public void setSelection(int index) {
        if (index < 0 || index >= items.size()) {
            return;
        }
        selection = index;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTypeface(null, i == index ? Typeface.BOLD : Typeface.NORMAL);
        }
    }

    public T getSelectedItem() {
        return items.isEmpty() ? null : items.get(selection);
    }
}
