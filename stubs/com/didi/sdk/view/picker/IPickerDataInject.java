// Stand-in for the picker SDK's IPickerDataInject: outside SDK; gives a picker column its items.
package com.didi.sdk.view.picker;

import java.util.List;

/** Gives the items of one picker column, from the items it had before. */
public interface IPickerDataInject<T extends PickerString> {
    List<T> getData(List<T> pickerData);
}
