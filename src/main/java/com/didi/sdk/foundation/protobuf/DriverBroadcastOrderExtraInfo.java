package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.Message;

/** Extra information about a broadcast order that a filter report may carry; the app sends it empty. */
public final class DriverBroadcastOrderExtraInfo extends Message {

    private DriverBroadcastOrderExtraInfo(Builder b) {
        setBuilder(b);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DriverBroadcastOrderExtraInfo;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    public static final class Builder extends Message.Builder<DriverBroadcastOrderExtraInfo> {
        @Override
        public DriverBroadcastOrderExtraInfo build() {
            return new DriverBroadcastOrderExtraInfo(this);
        }
    }
}
