package com.sdk.address.util;

import android.app.Activity;

import com.sdk.address.address.bottom.BottomAddressRvContainer;

/**
 * Drives the bottom list of a search page: refreshes it for the current query, empties it, and
 * turns a left drag of the list into the sweep effect.
 */
public class SearchHelper {

    public interface AddressTextListener {
        void onAddressTextChanged(String text);
    }

    public interface OnSweepListener {
        void onSweep();
    }

    private final Activity activity;
    private final String tag;
    private BottomAddressRvContainer container;
    private AddressTextListener addressTextListener;
    private OnSweepListener sweepListener;
    private boolean resumed;

    public SearchHelper(Activity activity, String tag) {
        this.activity = activity;
        this.tag = tag;
    }

    public void bindContainer(BottomAddressRvContainer container) {
        this.container = container;
    }

    public void setAddressTextListener(AddressTextListener listener) {
        this.addressTextListener = listener;
    }

    public void setSweepListener(OnSweepListener listener) {
        this.sweepListener = listener;
    }

    /** Loads the list again for the container's query. */
    public void refresh() {
        if (container != null) {
            container.refreshList();
        }
    }

    /** Empties the list. */
    public void clear() {
        if (container != null) {
            container.setPoiList(null);
        }
    }

    /** Puts an address text into the page's field (e.g. a chosen suggestion's name). */
    public void fillAddressText(String text) {
        if (addressTextListener != null) {
            addressTextListener.onAddressTextChanged(text);
        }
    }

    public void onLeftDrag() {
        if (sweepListener != null && activity != null && !activity.isFinishing()) {
            sweepListener.onSweep();
        }
    }

    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    public boolean isResumed() {
        return resumed;
    }

    public void onDestroy() {
        container = null;
        addressTextListener = null;
        sweepListener = null;
    }
}
