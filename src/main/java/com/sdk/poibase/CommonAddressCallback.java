package com.sdk.poibase;

import java.io.Serializable;

/**
 * Host hook carried by PoiSelectParam for the home/company (common address) entries.
 */
public interface CommonAddressCallback extends Serializable {
}
