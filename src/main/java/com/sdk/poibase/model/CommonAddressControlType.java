package com.sdk.poibase.model;

/**
 * How a page shows the home/company (common address) view.
 */
public enum CommonAddressControlType {
    SHOW_COMMON_ADDRESS_VIEW,
    HIDE_COMMON_ADDRESS_VIEW
}
