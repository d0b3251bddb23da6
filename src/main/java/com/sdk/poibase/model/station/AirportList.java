/*
 * Adds the parsed airport array, data, to the shared HTTP result fields; toString prints only
 * data.
 */
package com.sdk.poibase.model.station;

import com.sdk.poibase.model.HttpResultBase;

import java.util.ArrayList;

public class AirportList extends HttpResultBase {

    public ArrayList<Airport> data;

    @Override

    public String toString() {
        return "AirportInfoList{" +
                "data=" + data +
                '}';
    }
}
