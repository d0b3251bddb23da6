// Stand-in for the map business SDK's track extra-point message (com.didi.mapbizinterface.protobuf): not served; a Wire message the track store keeps as bytes.
package com.didi.mapbizinterface.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/** The map SDK's match data of one track point. */
public final class MapTrackExtraPointData extends Message {

    @ProtoField(tag = 1, type = Message.Datatype.INT64)
    public final Long link_id;
    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final Integer match_status;

    private MapTrackExtraPointData(Builder builder) {
        this.link_id = builder.link_id;
        this.match_status = builder.match_status;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof MapTrackExtraPointData)) {
            return false;
        }
        MapTrackExtraPointData o = (MapTrackExtraPointData) other;
        return equals(link_id, o.link_id)
                && equals(match_status, o.match_status);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (link_id != null ? link_id.hashCode() : 0);
            result = result * 37 + (match_status != null ? match_status.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<MapTrackExtraPointData> {

        public Long link_id;
        public Integer match_status;

        public Builder() {
        }

        public Builder(MapTrackExtraPointData message) {
            super(message);
            if (message == null) {
                return;
            }
            this.link_id = message.link_id;
            this.match_status = message.match_status;
        }

        public Builder link_id(Long link_id) {
            this.link_id = link_id;
            return this;
        }

        public Builder match_status(Integer match_status) {
            this.match_status = match_status;
            return this;
        }

        @Override
        public MapTrackExtraPointData build() {
            return new MapTrackExtraPointData(this);
        }
    }
}
