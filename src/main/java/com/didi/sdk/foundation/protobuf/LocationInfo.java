package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import com.didi.mapbizinterface.protobuf.MapTrackExtraPointData;

/** One point of a location report: position, motion, sensors and provider. */
public final class LocationInfo extends Message {

    @ProtoField(tag = 1, type = Message.Datatype.DOUBLE)
    public final Double x;
    @ProtoField(tag = 2, type = Message.Datatype.DOUBLE)
    public final Double y;
    @ProtoField(tag = 3, type = Message.Datatype.INT32)
    public final Integer type;
    @ProtoField(tag = 4, type = Message.Datatype.DOUBLE)
    public final Double accuracy;
    @ProtoField(tag = 5, type = Message.Datatype.DOUBLE)
    public final Double direction;
    @ProtoField(tag = 6, type = Message.Datatype.DOUBLE)
    public final Double speed;
    @ProtoField(tag = 7, type = Message.Datatype.FLOAT)
    public final Float acceleratedSpeedX;
    @ProtoField(tag = 8, type = Message.Datatype.FLOAT)
    public final Float acceleratedSpeedY;
    @ProtoField(tag = 9, type = Message.Datatype.FLOAT)
    public final Float acceleratedSpeedZ;
    @ProtoField(tag = 10, type = Message.Datatype.FLOAT)
    public final Float includedAngleYaw;
    @ProtoField(tag = 11, type = Message.Datatype.FLOAT)
    public final Float includedAngleRoll;
    @ProtoField(tag = 12, type = Message.Datatype.FLOAT)
    public final Float includedAnglePitch;
    @ProtoField(tag = 13, type = Message.Datatype.INT32)
    public final Integer timestamp;
    @ProtoField(tag = 14, type = Message.Datatype.ENUM)
    public final LocationType locType;
    @ProtoField(tag = 15)
    public final MapTrackExtraPointData mapExtraPointData;

    private LocationInfo(Builder builder) {
        this.x = builder.x;
        this.y = builder.y;
        this.type = builder.type;
        this.accuracy = builder.accuracy;
        this.direction = builder.direction;
        this.speed = builder.speed;
        this.acceleratedSpeedX = builder.acceleratedSpeedX;
        this.acceleratedSpeedY = builder.acceleratedSpeedY;
        this.acceleratedSpeedZ = builder.acceleratedSpeedZ;
        this.includedAngleYaw = builder.includedAngleYaw;
        this.includedAngleRoll = builder.includedAngleRoll;
        this.includedAnglePitch = builder.includedAnglePitch;
        this.timestamp = builder.timestamp;
        this.locType = builder.locType;
        this.mapExtraPointData = builder.mapExtraPointData;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof LocationInfo)) {
            return false;
        }
        LocationInfo o = (LocationInfo) other;
        return equals(x, o.x)
                && equals(y, o.y)
                && equals(type, o.type)
                && equals(accuracy, o.accuracy)
                && equals(direction, o.direction)
                && equals(speed, o.speed)
                && equals(acceleratedSpeedX, o.acceleratedSpeedX)
                && equals(acceleratedSpeedY, o.acceleratedSpeedY)
                && equals(acceleratedSpeedZ, o.acceleratedSpeedZ)
                && equals(includedAngleYaw, o.includedAngleYaw)
                && equals(includedAngleRoll, o.includedAngleRoll)
                && equals(includedAnglePitch, o.includedAnglePitch)
                && equals(timestamp, o.timestamp)
                && equals(locType, o.locType)
                && equals(mapExtraPointData, o.mapExtraPointData);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (x != null ? x.hashCode() : 0);
            result = result * 37 + (y != null ? y.hashCode() : 0);
            result = result * 37 + (type != null ? type.hashCode() : 0);
            result = result * 37 + (accuracy != null ? accuracy.hashCode() : 0);
            result = result * 37 + (direction != null ? direction.hashCode() : 0);
            result = result * 37 + (speed != null ? speed.hashCode() : 0);
            result = result * 37 + (acceleratedSpeedX != null ? acceleratedSpeedX.hashCode() : 0);
            result = result * 37 + (acceleratedSpeedY != null ? acceleratedSpeedY.hashCode() : 0);
            result = result * 37 + (acceleratedSpeedZ != null ? acceleratedSpeedZ.hashCode() : 0);
            result = result * 37 + (includedAngleYaw != null ? includedAngleYaw.hashCode() : 0);
            result = result * 37 + (includedAngleRoll != null ? includedAngleRoll.hashCode() : 0);
            result = result * 37 + (includedAnglePitch != null ? includedAnglePitch.hashCode() : 0);
            result = result * 37 + (timestamp != null ? timestamp.hashCode() : 0);
            result = result * 37 + (locType != null ? locType.hashCode() : 0);
            result = result * 37 + (mapExtraPointData != null ? mapExtraPointData.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<LocationInfo> {

        public Double x;
        public Double y;
        public Integer type;
        public Double accuracy;
        public Double direction;
        public Double speed;
        public Float acceleratedSpeedX;
        public Float acceleratedSpeedY;
        public Float acceleratedSpeedZ;
        public Float includedAngleYaw;
        public Float includedAngleRoll;
        public Float includedAnglePitch;
        public Integer timestamp;
        public LocationType locType;
        public MapTrackExtraPointData mapExtraPointData;

        public Builder() {
        }

        public Builder(LocationInfo message) {
            super(message);
            if (message == null) {
                return;
            }
            this.x = message.x;
            this.y = message.y;
            this.type = message.type;
            this.accuracy = message.accuracy;
            this.direction = message.direction;
            this.speed = message.speed;
            this.acceleratedSpeedX = message.acceleratedSpeedX;
            this.acceleratedSpeedY = message.acceleratedSpeedY;
            this.acceleratedSpeedZ = message.acceleratedSpeedZ;
            this.includedAngleYaw = message.includedAngleYaw;
            this.includedAngleRoll = message.includedAngleRoll;
            this.includedAnglePitch = message.includedAnglePitch;
            this.timestamp = message.timestamp;
            this.locType = message.locType;
            this.mapExtraPointData = message.mapExtraPointData;
        }

        public Builder x(Double x) {
            this.x = x;
            return this;
        }

        public Builder y(Double y) {
            this.y = y;
            return this;
        }

        public Builder type(Integer type) {
            this.type = type;
            return this;
        }

        /** The coordinate type as its wire number (WGS_84 0, GCJ_02 1, BD_09 2). */
        public Builder type(CoordinateType type) {
            this.type = type != null ? type.ordinal() : null;
            return this;
        }

        public Builder accuracy(Double accuracy) {
            this.accuracy = accuracy;
            return this;
        }

        public Builder direction(Double direction) {
            this.direction = direction;
            return this;
        }

        public Builder speed(Double speed) {
            this.speed = speed;
            return this;
        }

        public Builder acceleratedSpeedX(Float acceleratedSpeedX) {
            this.acceleratedSpeedX = acceleratedSpeedX;
            return this;
        }

        public Builder acceleratedSpeedY(Float acceleratedSpeedY) {
            this.acceleratedSpeedY = acceleratedSpeedY;
            return this;
        }

        public Builder acceleratedSpeedZ(Float acceleratedSpeedZ) {
            this.acceleratedSpeedZ = acceleratedSpeedZ;
            return this;
        }

        public Builder includedAngleYaw(Float includedAngleYaw) {
            this.includedAngleYaw = includedAngleYaw;
            return this;
        }

        public Builder includedAngleRoll(Float includedAngleRoll) {
            this.includedAngleRoll = includedAngleRoll;
            return this;
        }

        public Builder includedAnglePitch(Float includedAnglePitch) {
            this.includedAnglePitch = includedAnglePitch;
            return this;
        }

        public Builder timestamp(Integer timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder locType(LocationType locType) {
            this.locType = locType;
            return this;
        }

        public Builder mapExtraPointData(MapTrackExtraPointData mapExtraPointData) {
            this.mapExtraPointData = mapExtraPointData;
            return this;
        }

        @Override
        public LocationInfo build() {
            return new LocationInfo(this);
        }
    }
}
