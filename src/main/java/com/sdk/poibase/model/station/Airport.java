/*
 * Holds one airport record that Gson fills from JSON, where each field's JSON key comes from its
 * SerializedName annotation rather than the Java name. toString prints all ten fields as
 * name=value text.
 */
package com.sdk.poibase.model.station;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Airport implements Serializable {

    @SerializedName("uid")
    public String airportId;
    @SerializedName("poiid")
    public String poiid;
    @SerializedName("displayname")
    public String displayname;
    @SerializedName("address")
    public String address;

    /**
     * The JSON key area is read as an int into cityid, not into a string.
     */
    @SerializedName("area")
    public int cityid;
    @SerializedName("terminal")
    public String terminal;
    @SerializedName("code")
    public String code;

    @SerializedName("city_name")
    public String cityname;

    /**
     * lat and lng are primitive doubles, so a response without these keys leaves them at 0.0.
     */
    @SerializedName("lat")
    public double lat;
    @SerializedName("lng")
    public double lng;
    

    @Override
    public String toString() {
        return "Airport{" +
                "airportId='" + airportId + '\'' +
                ", poiid='" + poiid + '\'' +
                ", displayname='" + displayname + '\'' +
                ", address='" + address + '\'' +
                ", cityid=" + cityid +
                ", terminal='" + terminal + '\'' +
                ", code='" + code + '\'' +
                ", cityname='" + cityname + '\'' +
                ", lat=" + lat +
                ", lng=" + lng +
                '}';
    }
}
