package com.sdk.poibase.model.reversegeo;

import java.io.Serializable;

/**
 * The reverse-geocoding answer the location SDK keeps for an order; its callers only pass it on.
 */
public class ReverseGeoResult implements Serializable {
}
