package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/** Tells the dispatch server that the driver's app filtered (did not show) a broadcast order, and why. */
public final class DriverFilterOrderReq extends Message {

    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String phone;
    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String token;
    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public final String push_token;
    @ProtoField(tag = 4)
    public final LastFilter lastFilter;

    private DriverFilterOrderReq(Builder b) {
        phone = b.phone;
        token = b.token;
        push_token = b.push_token;
        lastFilter = b.lastFilter;
        setBuilder(b);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof DriverFilterOrderReq)) {
            return false;
        }
        DriverFilterOrderReq o = (DriverFilterOrderReq) other;
        return equals(phone, o.phone) && equals(token, o.token) && equals(push_token, o.push_token)
                && equals(lastFilter, o.lastFilter);
    }

    @Override
    public int hashCode() {
        Object[] all = {phone, token, push_token, lastFilter};
        int result = 0;
        for (Object o : all) {
            result = result * 37 + (o != null ? o.hashCode() : 0);
        }
        return result;
    }

    public static final class Builder extends Message.Builder<DriverFilterOrderReq> {
        public String phone;
        public String token;
        public String push_token;
        public LastFilter lastFilter;

        public Builder phone(String v) { phone = v; return this; }
        public Builder token(String v) { token = v; return this; }
        public Builder push_token(String v) { push_token = v; return this; }
        public Builder lastFilter(LastFilter v) { lastFilter = v; return this; }

        @Override
        public DriverFilterOrderReq build() {
            return new DriverFilterOrderReq(this);
        }
    }

    /** The filtered order and the reason (a DriverOrderFilterType value). */
    public static final class LastFilter extends Message {
        @ProtoField(tag = 1, type = Message.Datatype.STRING)
        public final String order_id;
        @ProtoField(tag = 2, type = Message.Datatype.INT32)
        public final Integer filter_type;
        @ProtoField(tag = 3, type = Message.Datatype.INT32)
        public final Integer broadcast_type;
        @ProtoField(tag = 4, type = Message.Datatype.INT32)
        public final Integer history_num;
        @ProtoField(tag = 5, type = Message.Datatype.STRING)
        public final String current_page;
        @ProtoField(tag = 6, type = Message.Datatype.BYTES)
        public final ByteString send_info;

        private LastFilter(Builder b) {
            order_id = b.order_id;
            filter_type = b.filter_type;
            broadcast_type = b.broadcast_type;
            history_num = b.history_num;
            current_page = b.current_page;
            send_info = b.send_info;
            setBuilder(b);
        }

        @Override
        public boolean equals(Object other) {
            if (!(other instanceof LastFilter)) {
                return false;
            }
            LastFilter o = (LastFilter) other;
            return equals(order_id, o.order_id) && equals(filter_type, o.filter_type)
                    && equals(broadcast_type, o.broadcast_type) && equals(history_num, o.history_num)
                    && equals(current_page, o.current_page) && equals(send_info, o.send_info);
        }

        @Override
        public int hashCode() {
            Object[] all = {order_id, filter_type, broadcast_type, history_num, current_page, send_info};
            int result = 0;
            for (Object o : all) {
                result = result * 37 + (o != null ? o.hashCode() : 0);
            }
            return result;
        }

        public static final class Builder extends Message.Builder<LastFilter> {
            public String order_id;
            public Integer filter_type;
            public Integer broadcast_type;
            public Integer history_num;
            public String current_page;
            public ByteString send_info;

            public Builder order_id(String v) { order_id = v; return this; }
            public Builder filter_type(Integer v) { filter_type = v; return this; }
            public Builder broadcast_type(Integer v) { broadcast_type = v; return this; }
            public Builder history_num(Integer v) { history_num = v; return this; }
            public Builder current_page(String v) { current_page = v; return this; }
            public Builder send_info(ByteString v) { send_info = v; return this; }

            @Override
            public LastFilter build() {
                return new LastFilter(this);
            }
        }
    }
}
