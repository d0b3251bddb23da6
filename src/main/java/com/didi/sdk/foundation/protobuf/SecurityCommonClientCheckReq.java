package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/** The security server asks the client to run a check; msg is the check JSON. */
public final class SecurityCommonClientCheckReq extends Message {

    public static final Integer DEFAULT_CHECK_TYPE = 0;
    public static final String DEFAULT_MSG = "";

    @ProtoField(tag = 1, type = Message.Datatype.INT32)
    public final Integer check_type;
    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String msg;

    private SecurityCommonClientCheckReq(Builder builder) {
        this.check_type = builder.check_type;
        this.msg = builder.msg;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof SecurityCommonClientCheckReq)) {
            return false;
        }
        SecurityCommonClientCheckReq o = (SecurityCommonClientCheckReq) other;
        return equals(check_type, o.check_type)
                && equals(msg, o.msg);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = check_type != null ? check_type.hashCode() : 0;
            result = result * 37 + (msg != null ? msg.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<SecurityCommonClientCheckReq> {

        public Integer check_type;
        public String msg;

        public Builder() {
        }

        public Builder(SecurityCommonClientCheckReq message) {
            super(message);
            if (message == null) {
                return;
            }
            this.check_type = message.check_type;
            this.msg = message.msg;
        }

        public Builder check_type(Integer check_type) {
            this.check_type = check_type;
            return this;
        }

        public Builder msg(String msg) {
            this.msg = msg;
            return this;
        }

        @Override
        public SecurityCommonClientCheckReq build() {
            return new SecurityCommonClientCheckReq(this);
        }
    }
}
