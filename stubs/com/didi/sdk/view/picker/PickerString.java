// Stand-in for the picker SDK's PickerString (com.didi.sdk.view.picker): outside SDK; a picker item is its text.
package com.didi.sdk.view.picker;

/** An item of a picker column; the column shows its text. */
public class PickerString {
    private String mData;

    public PickerString(String data) {
        mData = data;
    }

    public String getPickerText() {
        return mData;
    }

    @Override
    public String toString() {
        return mData;
    }
}
