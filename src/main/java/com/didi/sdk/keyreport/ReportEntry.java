package com.didi.sdk.keyreport;

/**
 * Entry of the key report pages. Only the page types its callers name are here; the report page
 * itself is not in the tree.
 */
public class ReportEntry {

    /** Which report page to open. */
    public enum DetailPageType {
        /** Report a place the map does not know yet. */
        TYPE_ADD_NEW
    }
}
