package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/** One entry of the multiplier list in an order's differential pricing (OspreyDriverDiffInfo.multi_list). */
public final class OspreyDriverDiffMultiInfo extends Message {
    public static final String DEFAULT_MULTI = "";
    public static final String DEFAULT_MULTI_DESC = "";
    public static final Integer DEFAULT_STYLE = 0;

    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String multi;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String multi_desc;

    @ProtoField(tag = 3, type = Message.Datatype.INT32)
    public final Integer style;

    public OspreyDriverDiffMultiInfo(String multi, String multi_desc, Integer style) {
        this.multi = multi;
        this.multi_desc = multi_desc;
        this.style = style;
    }

    private OspreyDriverDiffMultiInfo(Builder builder) {
        this(builder.multi, builder.multi_desc, builder.style);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof OspreyDriverDiffMultiInfo)) {
            return false;
        }
        OspreyDriverDiffMultiInfo o = (OspreyDriverDiffMultiInfo) other;
        return equals(multi, o.multi) && equals(multi_desc, o.multi_desc) && equals(style, o.style);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = multi != null ? multi.hashCode() : 0;
            result = result * 37 + (multi_desc != null ? multi_desc.hashCode() : 0);
            result = result * 37 + (style != null ? style.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<OspreyDriverDiffMultiInfo> {
        public String multi;
        public String multi_desc;
        public Integer style;

        public Builder() {
        }

        public Builder(OspreyDriverDiffMultiInfo message) {
            super(message);
            if (message == null) {
                return;
            }
            multi = message.multi;
            multi_desc = message.multi_desc;
            style = message.style;
        }

        public Builder multi(String multi) {
            this.multi = multi;
            return this;
        }

        public Builder multi_desc(String multi_desc) {
            this.multi_desc = multi_desc;
            return this;
        }

        public Builder style(Integer style) {
            this.style = style;
            return this;
        }

        @Override
        public OspreyDriverDiffMultiInfo build() {
            return new OspreyDriverDiffMultiInfo(this);
        }
    }
}
