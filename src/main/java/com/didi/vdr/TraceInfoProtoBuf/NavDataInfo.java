/*
 * Wire protobuf message with five optional fields: a timestamp, a byte payload with a separate
 * length field, a repeated list of route ids and a current route id. Callers either pass all five
 * values to the public constructor, or fill a Builder and call build(), which goes through the
 * private constructor into the public one and then setBuilder. Values are stored as given, so
 * unset fields stay null and the DEFAULT_ constants are not filled in here. Fields never change
 * after construction, which is what lets hashCode cache its result.
 */
package com.didi.vdr.TraceInfoProtoBuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class NavDataInfo extends Message {
    public static final Long DEFAULT_MTIMESTAMP = Long.valueOf(0);
    /**
     * DEFAULT_RGDATALENGTH and DEFAULT_CURRENTROUTEID alias DEFAULT_MTIMESTAMP, so all three are
     * the same Long zero.
     */
    public static final Long DEFAULT_RGDATALENGTH = DEFAULT_MTIMESTAMP;
    public static final Long DEFAULT_CURRENTROUTEID = DEFAULT_RGDATALENGTH;
    public static final ByteString DEFAULT_RGDATASTR = ByteString.EMPTY;
    public static final List<Long> DEFAULT_ROUTEIDS = Collections.emptyList();
    @ProtoField(tag = 5, type = Datatype.INT64)
    public final Long currentRouteId;
    @ProtoField(tag = 1, type = Datatype.INT64)
    public final Long mTimeStamp;
    @ProtoField(tag = 3, type = Datatype.INT64)
    public final Long rgDataLength;
    @ProtoField(tag = 2, type = Datatype.BYTES)
    public final ByteString rgDataStr;
    @ProtoField(label = Label.REPEATED, tag = 4, type = Datatype.INT64)
    public final List<Long> routeIds;

    public static final class Builder extends com.squareup.wire.Message.Builder<NavDataInfo> {
        public Long currentRouteId;
        public Long mTimeStamp;
        public Long rgDataLength;
        public ByteString rgDataStr;
        public List<Long> routeIds;

        public Builder() {
        }

        /**
         * Seeds a builder from an existing message so one field can be changed and the message
         * rebuilt; a null message leaves every field null. Only routeIds goes through copyOf,
         * because the other values are immutable Long and ByteString objects and can be shared.
         */
        public Builder(NavDataInfo message) {
            super(message);
            if (message != null) {
                this.mTimeStamp = message.mTimeStamp;
                this.rgDataStr = message.rgDataStr;
                this.rgDataLength = message.rgDataLength;
                this.routeIds = NavDataInfo.copyOf(message.routeIds);
                this.currentRouteId = message.currentRouteId;
            }
        }

        public Builder rgDataStr(ByteString rgDataStr) {
            this.rgDataStr = rgDataStr;
            return this;
        }

        public Builder routeIds(List<Long> routeIds) {
            // checkForNulls makes a list that holds a null element fail here with an exception.
            this.routeIds = Builder.checkForNulls(routeIds);
            return this;
        }

        public Builder mTimeStamp(Long mTimeStamp) {
            this.mTimeStamp = mTimeStamp;
            return this;
        }

        public Builder currentRouteId(Long currentRouteId) {
            this.currentRouteId = currentRouteId;
            return this;
        }

        public Builder rgDataLength(Long rgDataLength) {
            this.rgDataLength = rgDataLength;
            return this;
        }

        public NavDataInfo build() {
            return new NavDataInfo(this);
        }
    }

    /**
     * Parameters follow tag order 1 to 5, not the order the fields are declared in. routeIds
     * passes through immutableCopyOf, so the stored list can't be modified through the message.
     */
    public NavDataInfo(Long mTimeStamp, ByteString rgDataStr, Long rgDataLength, List<Long> routeIds, Long currentRouteId) {
        this.mTimeStamp = mTimeStamp;
        this.rgDataStr = rgDataStr;
        this.rgDataLength = rgDataLength;
        this.routeIds = immutableCopyOf(routeIds);
        this.currentRouteId = currentRouteId;
    }

    private NavDataInfo(Builder builder) {
        this(builder.mTimeStamp, builder.rgDataStr, builder.rgDataLength, builder.routeIds, builder.currentRouteId);
        // setBuilder lets the Wire base class keep any unknown fields the builder gathered.
        setBuilder(builder);
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof NavDataInfo)) {
            return false;
        }
        NavDataInfo o = (NavDataInfo) other;
        // The inherited two-argument equals compares each pair of fields null-safely, and all five
        // pairs must match.
        if (equals(this.mTimeStamp, o.mTimeStamp) && equals(this.rgDataStr, o.rgDataStr) && equals(this.rgDataLength, o.rgDataLength) && equals(this.routeIds, o.routeIds) && equals(this.currentRouteId, o.currentRouteId)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        int i = 0;
        // hashCode is the base class's cache, where 0 means not yet computed, so a message whose
        // hash works out to 0 recomputes it on every call.
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        int i2;
        int hashCode = ((this.mTimeStamp != null ? this.mTimeStamp.hashCode() : 0) * 37) + (this.rgDataStr != null ? this.rgDataStr.hashCode() : 0);
        if (this.rgDataLength != null) {
            i2 = this.rgDataLength.hashCode();
        } else {
            i2 = 0;
        }
        // Each step multiplies by 37 and adds the next field's hash. A null field counts as 0,
        // except routeIds, whose null counts as 1. With every field null:
        // (((0*37+0)*37+0)*37+1)*37+0 = 37.
        int hashCode2 = ((((hashCode * 37) + i2) * 37) + (this.routeIds != null ? this.routeIds.hashCode() : 1)) * 37;
        if (this.currentRouteId != null) {
            i = this.currentRouteId.hashCode();
        }
        result = hashCode2 + i;
        this.hashCode = result;
        return result;
    }
}
