package com.didi.map.sug.business.data;

import java.util.List;

/** The city list answer: errno 0 with the cities, or an error. */
public class CityInfo {
    public int errno;
    public String errmsg;
    public List<City> cities;

    public static class City {
        public int cityid;
        public String name;
        public String pinyin;
        public double lat;
        public double lng;
    }
}
