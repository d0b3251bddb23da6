/*
 * A pair of Room type converters that store a MapTrackExtraPointData protobuf as bytes with Wire
 * and read it back.
 */
package com.didi.sdk.business.core.locationreport.db;

import androidx.room.TypeConverter;

import com.didi.mapbizinterface.protobuf.MapTrackExtraPointData;
import com.squareup.wire.Wire;

public final class MapDataTypeConverter {
    private MapDataTypeConverter() {

    }

    @TypeConverter
    public static MapTrackExtraPointData fromByteArray(byte[] bytes) {
        MapTrackExtraPointData data = null;
        // Null, empty and unparsable bytes all give null, because parse errors are swallowed; a
        // null that toByteArray wrote as an empty array therefore reads back as null.
        if (bytes != null && bytes.length != 0) {
            Wire wire = new Wire();
            try {
                data = wire.parseFrom(bytes, MapTrackExtraPointData.class);
            } catch (Exception ignore) {
            }
        }
        return data;
    }

    @TypeConverter
    public static byte[] toByteArray(MapTrackExtraPointData data) {
        if (data == null) {
            return new byte[0];
        } else {
            return data.toByteArray();
        }
    }
}
