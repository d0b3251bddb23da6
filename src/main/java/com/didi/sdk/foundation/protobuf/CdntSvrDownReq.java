package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/** A message of the coordinate (cdnt) server, sent without a BinaryMsg envelope. */
public final class CdntSvrDownReq extends Message {

    public static final Integer DEFAULT_TYPE = 0;
    public static final String DEFAULT_MSG = "";

    @ProtoField(tag = 1, type = Message.Datatype.INT32)
    public final Integer type;
    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String msg;

    private CdntSvrDownReq(Builder builder) {
        this.type = builder.type;
        this.msg = builder.msg;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof CdntSvrDownReq)) {
            return false;
        }
        CdntSvrDownReq o = (CdntSvrDownReq) other;
        return equals(type, o.type)
                && equals(msg, o.msg);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = type != null ? type.hashCode() : 0;
            result = result * 37 + (msg != null ? msg.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<CdntSvrDownReq> {

        public Integer type;
        public String msg;

        public Builder() {
        }

        public Builder(CdntSvrDownReq message) {
            super(message);
            if (message == null) {
                return;
            }
            this.type = message.type;
            this.msg = message.msg;
        }

        public Builder type(Integer type) {
            this.type = type;
            return this;
        }

        public Builder msg(String msg) {
            this.msg = msg;
            return this;
        }

        @Override
        public CdntSvrDownReq build() {
            return new CdntSvrDownReq(this);
        }
    }
}
