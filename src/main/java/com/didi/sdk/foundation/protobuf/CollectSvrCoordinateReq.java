package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/** A location report on the long connection (message type kMsgTypeCollectSvrNoRspReq): the current fix, the driver's state and the order's billing points. */
public final class CollectSvrCoordinateReq extends Message {

    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String phone;
    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String session_id;
    @ProtoField(tag = 3, type = Message.Datatype.DOUBLE)
    public final Double lat;
    @ProtoField(tag = 4, type = Message.Datatype.DOUBLE)
    public final Double lng;
    @ProtoField(tag = 5, type = Message.Datatype.INT32)
    public final Integer coordinate_type;
    @ProtoField(tag = 6, type = Message.Datatype.DOUBLE)
    public final Double accuracy;
    @ProtoField(tag = 7, type = Message.Datatype.DOUBLE)
    public final Double direction;
    @ProtoField(tag = 8, type = Message.Datatype.DOUBLE)
    public final Double speed;
    @ProtoField(tag = 9, type = Message.Datatype.INT64)
    public final Long timestamp;
    @ProtoField(tag = 10, type = Message.Datatype.INT32)
    public final Integer gps_source;
    @ProtoField(tag = 11, type = Message.Datatype.INT32)
    public final Integer biz_status;
    @ProtoField(tag = 12, type = Message.Datatype.INT32)
    public final Integer state;
    @ProtoField(tag = 13, type = Message.Datatype.STRING)
    public final String car_level;
    @ProtoField(tag = 14, type = Message.Datatype.STRING)
    public final String track_id;
    @ProtoField(tag = 15, type = Message.Datatype.INT32)
    public final Integer order_status;
    @ProtoField(tag = 16, type = Message.Datatype.BOOL)
    public final Boolean is_billing;
    @ProtoField(tag = 17)
    public final DriverOrderMoneyGetReqV2 plutus_data;

    private CollectSvrCoordinateReq(Builder builder) {
        this.phone = builder.phone;
        this.session_id = builder.session_id;
        this.lat = builder.lat;
        this.lng = builder.lng;
        this.coordinate_type = builder.coordinate_type;
        this.accuracy = builder.accuracy;
        this.direction = builder.direction;
        this.speed = builder.speed;
        this.timestamp = builder.timestamp;
        this.gps_source = builder.gps_source;
        this.biz_status = builder.biz_status;
        this.state = builder.state;
        this.car_level = builder.car_level;
        this.track_id = builder.track_id;
        this.order_status = builder.order_status;
        this.is_billing = builder.is_billing;
        this.plutus_data = builder.plutus_data;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof CollectSvrCoordinateReq)) {
            return false;
        }
        CollectSvrCoordinateReq o = (CollectSvrCoordinateReq) other;
        return equals(phone, o.phone)
                && equals(session_id, o.session_id)
                && equals(lat, o.lat)
                && equals(lng, o.lng)
                && equals(coordinate_type, o.coordinate_type)
                && equals(accuracy, o.accuracy)
                && equals(direction, o.direction)
                && equals(speed, o.speed)
                && equals(timestamp, o.timestamp)
                && equals(gps_source, o.gps_source)
                && equals(biz_status, o.biz_status)
                && equals(state, o.state)
                && equals(car_level, o.car_level)
                && equals(track_id, o.track_id)
                && equals(order_status, o.order_status)
                && equals(is_billing, o.is_billing)
                && equals(plutus_data, o.plutus_data);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (phone != null ? phone.hashCode() : 0);
            result = result * 37 + (session_id != null ? session_id.hashCode() : 0);
            result = result * 37 + (lat != null ? lat.hashCode() : 0);
            result = result * 37 + (lng != null ? lng.hashCode() : 0);
            result = result * 37 + (coordinate_type != null ? coordinate_type.hashCode() : 0);
            result = result * 37 + (accuracy != null ? accuracy.hashCode() : 0);
            result = result * 37 + (direction != null ? direction.hashCode() : 0);
            result = result * 37 + (speed != null ? speed.hashCode() : 0);
            result = result * 37 + (timestamp != null ? timestamp.hashCode() : 0);
            result = result * 37 + (gps_source != null ? gps_source.hashCode() : 0);
            result = result * 37 + (biz_status != null ? biz_status.hashCode() : 0);
            result = result * 37 + (state != null ? state.hashCode() : 0);
            result = result * 37 + (car_level != null ? car_level.hashCode() : 0);
            result = result * 37 + (track_id != null ? track_id.hashCode() : 0);
            result = result * 37 + (order_status != null ? order_status.hashCode() : 0);
            result = result * 37 + (is_billing != null ? is_billing.hashCode() : 0);
            result = result * 37 + (plutus_data != null ? plutus_data.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<CollectSvrCoordinateReq> {

        public String phone;
        public String session_id;
        public Double lat;
        public Double lng;
        public Integer coordinate_type;
        public Double accuracy;
        public Double direction;
        public Double speed;
        public Long timestamp;
        public Integer gps_source;
        public Integer biz_status;
        public Integer state;
        public String car_level;
        public String track_id;
        public Integer order_status;
        public Boolean is_billing;
        public DriverOrderMoneyGetReqV2 plutus_data;

        public Builder() {
        }

        public Builder(CollectSvrCoordinateReq message) {
            super(message);
            if (message == null) {
                return;
            }
            this.phone = message.phone;
            this.session_id = message.session_id;
            this.lat = message.lat;
            this.lng = message.lng;
            this.coordinate_type = message.coordinate_type;
            this.accuracy = message.accuracy;
            this.direction = message.direction;
            this.speed = message.speed;
            this.timestamp = message.timestamp;
            this.gps_source = message.gps_source;
            this.biz_status = message.biz_status;
            this.state = message.state;
            this.car_level = message.car_level;
            this.track_id = message.track_id;
            this.order_status = message.order_status;
            this.is_billing = message.is_billing;
            this.plutus_data = message.plutus_data;
        }

        public Builder phone(String phone) {
            this.phone = phone;
            return this;
        }

        public Builder session_id(String session_id) {
            this.session_id = session_id;
            return this;
        }

        public Builder lat(Double lat) {
            this.lat = lat;
            return this;
        }

        public Builder lng(Double lng) {
            this.lng = lng;
            return this;
        }

        public Builder coordinate_type(Integer coordinate_type) {
            this.coordinate_type = coordinate_type;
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

        public Builder timestamp(Long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder gps_source(Integer gps_source) {
            this.gps_source = gps_source;
            return this;
        }

        public Builder biz_status(Integer biz_status) {
            this.biz_status = biz_status;
            return this;
        }

        public Builder state(Integer state) {
            this.state = state;
            return this;
        }

        public Builder car_level(String car_level) {
            this.car_level = car_level;
            return this;
        }

        public Builder track_id(String track_id) {
            this.track_id = track_id;
            return this;
        }

        public Builder order_status(Integer order_status) {
            this.order_status = order_status;
            return this;
        }

        public Builder is_billing(Boolean is_billing) {
            this.is_billing = is_billing;
            return this;
        }

        public Builder plutus_data(DriverOrderMoneyGetReqV2 plutus_data) {
            this.plutus_data = plutus_data;
            return this;
        }

        @Override
        public CollectSvrCoordinateReq build() {
            return new CollectSvrCoordinateReq(this);
        }
    }
}
