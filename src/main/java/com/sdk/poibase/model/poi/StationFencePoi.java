package com.sdk.poibase.model.poi;

import java.io.Serializable;

/**
 * A station whose fence the departure pin shows; the pin hands it to the map untouched.
 */
public class StationFencePoi implements Serializable {
}
