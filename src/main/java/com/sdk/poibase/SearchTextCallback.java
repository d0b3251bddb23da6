package com.sdk.poibase;

import java.io.Serializable;

/**
 * Host hook carried by PoiSelectParam for the text typed into the search box.
 */
public interface SearchTextCallback extends Serializable {
}
