package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/** The differential pricing of an order (multiplier, distance and buff bonuses) as the push carries it. */
public final class OspreyDriverDiffInfo extends Message {
    public static final Integer DEFAULT_MULTI = 0;
    public static final Integer DEFAULT_LENG = 0;
    public static final Integer DEFAULT_BUFF = 0;
    public static final List<OspreyDriverDiffMultiInfo> DEFAULT_MULTI_LIST = Collections.emptyList();

    @ProtoField(tag = 1, type = Message.Datatype.INT32)
    public final Integer multi;
    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final Integer leng;
    @ProtoField(tag = 3, type = Message.Datatype.INT32)
    public final Integer buff;
    @ProtoField(tag = 4, type = Message.Datatype.STRING)
    public final String name;
    @ProtoField(tag = 5, type = Message.Datatype.STRING)
    public final String multi_desc;
    @ProtoField(tag = 6, type = Message.Datatype.STRING)
    public final String leng_desc;
    @ProtoField(tag = 7, type = Message.Datatype.STRING)
    public final String buff_desc;
    @ProtoField(tag = 8, type = Message.Datatype.STRING)
    public final String new_multi;
    @ProtoField(tag = 9, type = Message.Datatype.STRING)
    public final String license;
    @ProtoField(tag = 10, label = Message.Label.REPEATED, messageType = OspreyDriverDiffMultiInfo.class)
    public final List<OspreyDriverDiffMultiInfo> multi_list;

    private OspreyDriverDiffInfo(Builder b) {
        multi = b.multi;
        leng = b.leng;
        buff = b.buff;
        name = b.name;
        multi_desc = b.multi_desc;
        leng_desc = b.leng_desc;
        buff_desc = b.buff_desc;
        new_multi = b.new_multi;
        license = b.license;
        multi_list = immutableCopyOf(b.multi_list);
        setBuilder(b);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof OspreyDriverDiffInfo)) {
            return false;
        }
        OspreyDriverDiffInfo o = (OspreyDriverDiffInfo) other;
        return equals(multi, o.multi) && equals(leng, o.leng) && equals(buff, o.buff) && equals(name, o.name)
                && equals(multi_desc, o.multi_desc) && equals(leng_desc, o.leng_desc) && equals(buff_desc, o.buff_desc)
                && equals(new_multi, o.new_multi) && equals(license, o.license) && equals(multi_list, o.multi_list);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            Object[] all = {multi, leng, buff, name, multi_desc, leng_desc, buff_desc, new_multi, license, multi_list};
            for (Object o : all) {
                result = result * 37 + (o != null ? o.hashCode() : 0);
            }
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<OspreyDriverDiffInfo> {
        public Integer multi;
        public Integer leng;
        public Integer buff;
        public String name;
        public String multi_desc;
        public String leng_desc;
        public String buff_desc;
        public String new_multi;
        public String license;
        public List<OspreyDriverDiffMultiInfo> multi_list;

        public Builder() {
        }

        public Builder multi(Integer v) { multi = v; return this; }
        public Builder leng(Integer v) { leng = v; return this; }
        public Builder buff(Integer v) { buff = v; return this; }
        public Builder name(String v) { name = v; return this; }
        public Builder multi_desc(String v) { multi_desc = v; return this; }
        public Builder leng_desc(String v) { leng_desc = v; return this; }
        public Builder buff_desc(String v) { buff_desc = v; return this; }
        public Builder new_multi(String v) { new_multi = v; return this; }
        public Builder license(String v) { license = v; return this; }
        public Builder multi_list(List<OspreyDriverDiffMultiInfo> v) { multi_list = checkForNulls(v); return this; }

        @Override
        public OspreyDriverDiffInfo build() {
            return new OspreyDriverDiffInfo(this);
        }
    }
}
