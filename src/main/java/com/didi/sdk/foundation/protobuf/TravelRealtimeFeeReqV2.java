package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/** The running fee of a trip (all orders of a carpool) being served. */
public final class TravelRealtimeFeeReqV2 extends Message {

    public static final String DEFAULT_TRAVEL_ID = "";
    public static final Long DEFAULT_TIMESTAMP = 0L;
    public static final String DEFAULT_TOTAL_FEE = "";

    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String travel_id;
    @ProtoField(tag = 2, type = Message.Datatype.INT64)
    public final Long timestamp;
    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public final String total_fee;

    private TravelRealtimeFeeReqV2(Builder builder) {
        this.travel_id = builder.travel_id;
        this.timestamp = builder.timestamp;
        this.total_fee = builder.total_fee;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof TravelRealtimeFeeReqV2)) {
            return false;
        }
        TravelRealtimeFeeReqV2 o = (TravelRealtimeFeeReqV2) other;
        return equals(travel_id, o.travel_id)
                && equals(timestamp, o.timestamp)
                && equals(total_fee, o.total_fee);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = travel_id != null ? travel_id.hashCode() : 0;
            result = result * 37 + (timestamp != null ? timestamp.hashCode() : 0);
            result = result * 37 + (total_fee != null ? total_fee.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<TravelRealtimeFeeReqV2> {

        public String travel_id;
        public Long timestamp;
        public String total_fee;

        public Builder() {
        }

        public Builder(TravelRealtimeFeeReqV2 message) {
            super(message);
            if (message == null) {
                return;
            }
            this.travel_id = message.travel_id;
            this.timestamp = message.timestamp;
            this.total_fee = message.total_fee;
        }

        public Builder travel_id(String travel_id) {
            this.travel_id = travel_id;
            return this;
        }

        public Builder timestamp(Long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder total_fee(String total_fee) {
            this.total_fee = total_fee;
            return this;
        }

        @Override
        public TravelRealtimeFeeReqV2 build() {
            return new TravelRealtimeFeeReqV2(this);
        }
    }
}
