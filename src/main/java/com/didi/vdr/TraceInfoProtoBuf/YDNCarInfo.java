/*
 * Wire protobuf message with six optional fields: a long time, three int32 values and two floats,
 * each left null when unset. It is built either through the six-argument constructor or through
 * Builder.build(), which routes the builder's fields through the private constructor into that
 * constructor and then calls setBuilder. Fields never change after construction, so equals
 * compares them one by one and hashCode can cache its result in the inherited hashCode field.
 */
package com.didi.vdr.TraceInfoProtoBuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class YDNCarInfo extends Message {
    public static final Integer DEFAULT_DISPLAYSPEED = Integer.valueOf(0);
    /**
     * DEFAULT_VEHICLEGEAR and DEFAULT_STEERINGANGLESPEED are the same Integer zero as
     * DEFAULT_DISPLAYSPEED. DEFAULT_STEERINGANGLE likewise reuses the Float zero of
     * DEFAULT_REALSPEED.
     */
    public static final Integer DEFAULT_VEHICLEGEAR = DEFAULT_DISPLAYSPEED;
    public static final Integer DEFAULT_STEERINGANGLESPEED = DEFAULT_VEHICLEGEAR;
    public static final Long DEFAULT_TIME = Long.valueOf(0);
    public static final Float DEFAULT_REALSPEED = Float.valueOf(0.0f);
    public static final Float DEFAULT_STEERINGANGLE = DEFAULT_REALSPEED;
    @ProtoField(tag = 2, type = Datatype.INT32)
    public final Integer displaySpeed;
    @ProtoField(tag = 3, type = Datatype.FLOAT)
    public final Float realSpeed;
    @ProtoField(tag = 5, type = Datatype.FLOAT)
    public final Float steeringAngle;
    @ProtoField(tag = 6, type = Datatype.INT32)
    public final Integer steeringAngleSpeed;
    @ProtoField(tag = 1, type = Datatype.INT64)
    public final Long time;
    @ProtoField(tag = 4, type = Datatype.INT32)
    public final Integer vehicleGear;

    public static final class Builder extends com.squareup.wire.Message.Builder<YDNCarInfo> {
        public Integer displaySpeed;
        public Float realSpeed;
        public Float steeringAngle;
        public Integer steeringAngleSpeed;
        public Long time;
        public Integer vehicleGear;

        public Builder() {
        }

        /**
         * Copies every field from message so that one value can be changed and the message
         * rebuilt; a null message gives a builder with every field null.
         */
        public Builder(YDNCarInfo message) {
            super(message);
            if (message != null) {
                this.time = message.time;
                this.displaySpeed = message.displaySpeed;
                this.realSpeed = message.realSpeed;
                this.vehicleGear = message.vehicleGear;
                this.steeringAngle = message.steeringAngle;
                this.steeringAngleSpeed = message.steeringAngleSpeed;
            }
        }

        public Builder time(Long time) {
            this.time = time;
            return this;
        }

        public Builder displaySpeed(Integer displaySpeed) {
            this.displaySpeed = displaySpeed;
            return this;
        }

        public Builder realSpeed(Float realSpeed) {
            this.realSpeed = realSpeed;
            return this;
        }

        public Builder vehicleGear(Integer vehicleGear) {
            this.vehicleGear = vehicleGear;
            return this;
        }

        public Builder steeringAngle(Float steeringAngle) {
            this.steeringAngle = steeringAngle;
            return this;
        }

        public Builder steeringAngleSpeed(Integer steeringAngleSpeed) {
            this.steeringAngleSpeed = steeringAngleSpeed;
            return this;
        }

        public YDNCarInfo build() {
            return new YDNCarInfo(this);
        }
    }

    /**
     * Parameter order matches tags 1 to 6 rather than field declaration order, and values, nulls
     * included, are stored exactly as given.
     */
    public YDNCarInfo(Long time, Integer displaySpeed, Float realSpeed, Integer vehicleGear, Float steeringAngle, Integer steeringAngleSpeed) {
        this.time = time;
        this.displaySpeed = displaySpeed;
        this.realSpeed = realSpeed;
        this.vehicleGear = vehicleGear;
        this.steeringAngle = steeringAngle;
        this.steeringAngleSpeed = steeringAngleSpeed;
    }

    private YDNCarInfo(Builder builder) {
        this(builder.time, builder.displaySpeed, builder.realSpeed, builder.vehicleGear, builder.steeringAngle, builder.steeringAngleSpeed);
        // Lets the Wire base class keep any unknown fields the builder collected.
        setBuilder(builder);
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof YDNCarInfo)) {
            return false;
        }
        YDNCarInfo o = (YDNCarInfo) other;
        // realSpeed and steeringAngle compare with Float.equals, so NaN equals NaN while 0.0f and
        // -0.0f are unequal.
        if (equals(this.time, o.time) && equals(this.displaySpeed, o.displaySpeed) && equals(this.realSpeed, o.realSpeed) && equals(this.vehicleGear, o.vehicleGear) && equals(this.steeringAngle, o.steeringAngle) && equals(this.steeringAngleSpeed, o.steeringAngleSpeed)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        // Folds the six field hashes in tag order, multiplying by 37 before each addition, with
        // null counting as 0. With only time = 1L set the result is 1*37^5 = 69343957. With every
        // field null the result is 0, which is also the not-yet-computed marker, so that hash is
        // computed again on each call.
        result = ((((((((((this.time != null ? this.time.hashCode() : 0) * 37) + (this.displaySpeed != null ? this.displaySpeed.hashCode() : 0)) * 37) + (this.realSpeed != null ? this.realSpeed.hashCode() : 0)) * 37) + (this.vehicleGear != null ? this.vehicleGear.hashCode() : 0)) * 37) + (this.steeringAngle != null ? this.steeringAngle.hashCode() : 0)) * 37) + (this.steeringAngleSpeed != null ? this.steeringAngleSpeed.hashCode() : 0);
        this.hashCode = result;
        return result;
    }
}
