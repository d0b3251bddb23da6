package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/** The billing points of an order sent with a location report (the compliance stream). */
public final class DriverOrderMoneyGetReqV2 extends Message {

    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String id;
    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String phone;
    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public final String token;
    @ProtoField(tag = 4, label = Message.Label.REPEATED, messageType = LocationInfo.class)
    public final List<LocationInfo> info;
    @ProtoField(tag = 5, type = Message.Datatype.ENUM)
    public final GulfstreamOrderType order_type;
    @ProtoField(tag = 6, type = Message.Datatype.STRING)
    public final String plutus_data;

    private DriverOrderMoneyGetReqV2(Builder builder) {
        this.id = builder.id;
        this.phone = builder.phone;
        this.token = builder.token;
        this.info = immutableCopyOf(builder.info);
        this.order_type = builder.order_type;
        this.plutus_data = builder.plutus_data;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof DriverOrderMoneyGetReqV2)) {
            return false;
        }
        DriverOrderMoneyGetReqV2 o = (DriverOrderMoneyGetReqV2) other;
        return equals(id, o.id)
                && equals(phone, o.phone)
                && equals(token, o.token)
                && equals(info, o.info)
                && equals(order_type, o.order_type)
                && equals(plutus_data, o.plutus_data);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (id != null ? id.hashCode() : 0);
            result = result * 37 + (phone != null ? phone.hashCode() : 0);
            result = result * 37 + (token != null ? token.hashCode() : 0);
            result = result * 37 + (info != null ? info.hashCode() : 1);
            result = result * 37 + (order_type != null ? order_type.hashCode() : 0);
            result = result * 37 + (plutus_data != null ? plutus_data.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<DriverOrderMoneyGetReqV2> {

        public String id;
        public String phone;
        public String token;
        public List<LocationInfo> info;
        public GulfstreamOrderType order_type;
        public String plutus_data;

        public Builder() {
        }

        public Builder(DriverOrderMoneyGetReqV2 message) {
            super(message);
            if (message == null) {
                return;
            }
            this.id = message.id;
            this.phone = message.phone;
            this.token = message.token;
            this.info = copyOf(message.info);
            this.order_type = message.order_type;
            this.plutus_data = message.plutus_data;
        }

        public Builder id(String id) {
            this.id = id;
            return this;
        }

        public Builder phone(String phone) {
            this.phone = phone;
            return this;
        }

        public Builder token(String token) {
            this.token = token;
            return this;
        }

        public Builder info(List<LocationInfo> info) {
            this.info = checkForNulls(info);
            return this;
        }

        public Builder order_type(GulfstreamOrderType order_type) {
            this.order_type = order_type;
            return this;
        }

        public Builder plutus_data(String plutus_data) {
            this.plutus_data = plutus_data;
            return this;
        }

        @Override
        public DriverOrderMoneyGetReqV2 build() {
            return new DriverOrderMoneyGetReqV2(this);
        }
    }
}
