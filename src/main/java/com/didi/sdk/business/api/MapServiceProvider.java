package com.didi.sdk.business.api;

import java.io.Serializable;

/**
 * Map values the business parts hand each other: a place (Poi) and a navigation target (NavInfo).
 */
public interface MapServiceProvider {

    /** A place: its coordinates, name and address. */
    class Poi implements Serializable {
        public double latitude;
        public double longitude;
        public String name;
        public String address;

        public Poi() {
        }

        public Poi(double latitude, double longitude, String name, String address) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.name = name;
            this.address = address;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        @Override
        public String toString() {
            return "Poi{" + latitude + "," + longitude + ", name='" + name + "', address='" + address + "'}";
        }
    }

    /** Where a navigation goes. */
    class NavInfo implements Serializable {
        public double lat;
        public double lng;
        public String name;

        public NavInfo(double lat, double lng) {
            this.lat = lat;
            this.lng = lng;
        }
    }
}
