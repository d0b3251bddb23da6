package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/** The passenger paid an order; msg is the payment JSON. */
public final class DriverMsgPayReq extends Message {

    public static final String DEFAULT_OID = "";
    public static final String DEFAULT_MSG = "";

    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String oid;
    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String msg;

    private DriverMsgPayReq(Builder builder) {
        this.oid = builder.oid;
        this.msg = builder.msg;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof DriverMsgPayReq)) {
            return false;
        }
        DriverMsgPayReq o = (DriverMsgPayReq) other;
        return equals(oid, o.oid)
                && equals(msg, o.msg);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = oid != null ? oid.hashCode() : 0;
            result = result * 37 + (msg != null ? msg.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<DriverMsgPayReq> {

        public String oid;
        public String msg;

        public Builder() {
        }

        public Builder(DriverMsgPayReq message) {
            super(message);
            if (message == null) {
                return;
            }
            this.oid = message.oid;
            this.msg = message.msg;
        }

        public Builder oid(String oid) {
            this.oid = oid;
            return this;
        }

        public Builder msg(String msg) {
            this.msg = msg;
            return this;
        }

        @Override
        public DriverMsgPayReq build() {
            return new DriverMsgPayReq(this);
        }
    }
}
