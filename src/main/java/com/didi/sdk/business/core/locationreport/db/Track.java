/*
 * A Room entity for one row of the track table, holding a location fix, sensor readings, the
 * serving order's state, a phone value and a protobuf extra-data column. Three embedded classes
 * flatten their fields into the table's columns. Each nested class builds its part from a live
 * source: LocationData from a DIDILocation, SensorData from a SensorInfo, and OrderData from the
 * order center's current serving order.
 */
package com.didi.sdk.business.core.locationreport.db;

import androidx.room.ColumnInfo;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.didi.mapbizinterface.protobuf.MapTrackExtraPointData;
import com.didi.sdk.foundation.tools.SensorInfo;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

import order.OrderInfo;

@Entity(tableName = "track")
public final class Track {
    public static final int TYPE_NONE = 0;
    /**
     * TYPE_LOCATION shares the value 0 with TYPE_NONE, and TYPE_ORDER is 1.
     */
    public static final int TYPE_LOCATION = TYPE_NONE;
    public static final int TYPE_ORDER = TYPE_NONE + 1;

    /**
     * The type is boxed so a new Track can hold null and let Room generate the id on insert.
     */
    @ColumnInfo(name = "id")
    @PrimaryKey(autoGenerate = true)
    public Long id;

    /**
     * Embedded fields become columns of the track table itself, so column names across the three
     * embedded classes must stay distinct.
     */
    @Embedded
    public LocationData locationData;

    @Embedded
    public SensorData sensorData;

    @Embedded
    public OrderData orderData;

    @ColumnInfo(name = "phone")
    public String phone;

    /** The point's id, made from its fix (trackid.IdGenerator); not stored. */
    @Ignore
    public String trackId;

    @ColumnInfo(name = "map_extra_point_data")
    public MapTrackExtraPointData mapExtraPointData;

    public static final class OrderData {
        @ColumnInfo(name = "track_id")
        public String trackId;
        @ColumnInfo(name = "flag_carpool")
        public final int carpool;
        @ColumnInfo(name = "order_status")
        public final int orderStatus;

        public OrderData(int orderStatus, String trackId, int flagCarpool) {
            this.carpool = flagCarpool;
            this.orderStatus = orderStatus;
            this.trackId = trackId;
        }

        /**
         * Takes a snapshot of the serving order at call time. A carpool order gives (its status,
         * carpool id, 1), a normal order gives (its status, order id, 0), and no serving order
         * gives (0, null, 0).
         */
        public static OrderData create() {
            OrderData trackData = null;
            OrderInfo si = ordercenter.OrderCenter.getInstance().getOrderManager().getServingOrder();
            if (si != null) {
                int orderStatus = si.getOrderStatus();
                int carpool = si.isCarpool() ? 1 : 0;
                String oid = null;
                if (si.isCarpool()) {// 是否拼单
                    oid = si.getCarpoolId();
                } else {
                    oid = si.getOrderId();
                }
                trackData = new OrderData(orderStatus, oid, carpool);
            } else {
                trackData = new OrderData(0, null, 0);
            }
            return trackData;
        }
    }

    public static final class SensorData {
        @ColumnInfo(name = "accelerometer_x")
        public float accelerometerX;
        @ColumnInfo(name = "accelerometer_y")
        public float accelerometerY;
        @ColumnInfo(name = "accelerometer_z")
        public float accelerometerZ;
        @ColumnInfo(name = "orientation_yaw")
        public float orientationYaw;
        @ColumnInfo(name = "orientation_roll")
        public float orientationRoll;
        @ColumnInfo(name = "orientation_pitch")
        public float orientationPitch;

        /**
         * info must be non-null, since its getters are called without a check.
         */
        public static SensorData from(SensorInfo info) {
            SensorData data = new SensorData();
            data.accelerometerX = info.getAccelerometerX();
            data.accelerometerY = info.getAccelerometerY();
            data.accelerometerZ = info.getAccelerometerZ();
            data.orientationYaw = info.getOrientationYaw();
            data.orientationRoll = info.getOrientationRoll();
            data.orientationPitch = info.getOrientationPitch();
            return data;
        }
    }

    public static final class LocationData {
        @ColumnInfo(name = "direction")
        public double direction;
        @ColumnInfo(name = "accuracy")
        public double accuracy;
        @ColumnInfo(name = "lat")
        public double lat;
        @ColumnInfo(name = "lng")
        public double lng;
        @ColumnInfo(name = "timestamp")
        public long timestamp;
        @ColumnInfo(name = "speed")
        public double speed;
        @ColumnInfo(name = "provider")
        public String provider;

        public static LocationData from(DIDILocation location) {
            // A null fix gives null rather than an object of zeros, so the embedded field is then
            // left null.
            if (location == null) {
                return null;
            }
            LocationData data = new LocationData();
            data.lat = location.getLatitude();
            data.lng = location.getLongitude();
            data.timestamp = location.getTime();
            data.accuracy = location.getAccuracy();
            data.speed = location.getSpeed();
            data.direction = location.getBearing();
            data.provider = location.getProvider();
            return data;
        }
    }
}
