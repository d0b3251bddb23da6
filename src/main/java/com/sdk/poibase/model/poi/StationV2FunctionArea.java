package com.sdk.poibase.model.poi;

import java.io.Serializable;

/**
 * The function area of a station (see StationV2FunctionAreaList) the departure pin stands in; the
 * pin hands it to the map untouched.
 */
public class StationV2FunctionArea implements Serializable {
}
