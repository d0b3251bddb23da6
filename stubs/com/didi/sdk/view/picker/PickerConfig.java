// Stand-in for the picker SDK's PickerConfig: outside SDK; the picker panel's background and offsets.
package com.didi.sdk.view.picker;

/** How the picker panel looks: its background and the space above and below the columns (px). */
public class PickerConfig {
    public int backgroundRes;
    public int topOffset;
    public int bottomOffset;
}
