package com.didi.sdk.foundation.location.model;

import com.didi.sdk.foundation.net.BaseNetResponse;

/** The answer of the reverse-geo city request: the city of the sent coordinates and its county. */
public class NGeoReverseResponse extends BaseNetResponse {

    public String country;
    public String provinceName;
    public String cityId;
    public String cityName;
    public String countyCode;
    public String districtCode;
    public Data data;

    /** The county the coordinates fall in. */
    public static class Data {
        public String countyId;
        public String countyName;
        public String districtCode;
    }
}
