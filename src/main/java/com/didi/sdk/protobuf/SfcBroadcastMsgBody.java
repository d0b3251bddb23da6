/*
 * Immutable Wire protobuf message with seven required fields, tagged 1 to 7: push_token, oid,
 * group_key, setup_time, degree, extra_params and trace_id. Values are gathered in the nested
 * Builder. Its build() runs the required-field check, then passes itself to the private
 * constructor, which copies each field and hands the builder to the base class. Equality compares
 * all seven fields, and the hash is computed from them once and kept in the base class's hashCode
 * field.
 */
package com.didi.sdk.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class SfcBroadcastMsgBody extends Message
{
    /**
     * Default value for each field: empty strings for the text fields, and zero for setup_time and
     * degree.
     */
    public static final String DEFAULT_EXTRA_PARAMS = "";
    public static final String DEFAULT_GROUP_KEY = "";
    public static final String DEFAULT_OID = "";
    public static final String DEFAULT_PUSH_TOKEN = "";
    public static final String DEFAULT_TRACE_ID = "";
    public static final Long DEFAULT_SETUP_TIME = 0L;
    public static final Integer DEFAULT_DEGREE = 0;

    @ProtoField(label=Message.Label.REQUIRED, tag=5, type=Message.Datatype.INT32)
    public final Integer degree;

    @ProtoField(label=Message.Label.REQUIRED, tag=6, type=Message.Datatype.STRING)
    public final String extra_params;

    @ProtoField(label=Message.Label.REQUIRED, tag=3, type=Message.Datatype.STRING)
    public final String group_key;

    @ProtoField(label=Message.Label.REQUIRED, tag=2, type=Message.Datatype.STRING)
    public final String oid;

    @ProtoField(label=Message.Label.REQUIRED, tag=1, type=Message.Datatype.STRING)
    public final String push_token;

    @ProtoField(label=Message.Label.REQUIRED, tag=4, type=Message.Datatype.INT64)
    public final Long setup_time;

    @ProtoField(label=Message.Label.REQUIRED, tag=7, type=Message.Datatype.STRING)
    public final String trace_id;

    /**
     * Parameters follow tag order, 1 to 7, not the alphabetical order of the field declarations,
     * so positional callers pass push_token first and trace_id last.
     */
    public SfcBroadcastMsgBody(String push_token, String oid, String group_key, Long setup_time, Integer degree, String extra_params, String trace_id)
    {
        this.push_token = push_token;
        this.oid = oid;
        this.group_key = group_key;
        this.setup_time = setup_time;
        this.degree = degree;
        this.extra_params = extra_params;
        this.trace_id = trace_id;
    }

    private SfcBroadcastMsgBody(Builder builder)
    {
        this(builder.push_token, builder.oid, builder.group_key, builder.setup_time, builder.degree, builder.extra_params, builder.trace_id);
        // Hands the builder to the base Message so it can take over any state the builder keeps
        // beyond these seven fields.
        setBuilder(builder);
    }

    public boolean equals(Object other)
    {
        if (other == this)
            return true;
        if (!(other instanceof SfcBroadcastMsgBody))
            return false;
        SfcBroadcastMsgBody body = (SfcBroadcastMsgBody)other;
        // Uses the inherited two-argument equals helper, so two null values in the same field
        // count as equal.
        return equals(this.push_token, body.push_token)
                && equals(this.oid, body.oid)
                && equals(this.group_key, body.group_key)
                && equals(this.setup_time, body.setup_time)
                && equals(this.degree, body.degree)
                && equals(this.extra_params, body.extra_params)
                && equals(this.trace_id, body.trace_id);
    }

    public int hashCode()
    {
        // Computed once and cached in the inherited hashCode field.
        int result = this.hashCode;
        // A zero cache means the hash has not been computed yet; if every field is null the result
        // is 0 again, so the hash is recomputed on every call and stays 0.
        if (result == 0)
        {
            result = this.push_token != null ? this.push_token.hashCode() : 0;
            // Each step multiplies by 37 and adds the next field's hash, with null counting as 0;
            // with only push_token set to hash h, the result is h times 37 to the sixth power, and
            // int overflow wraps.
            result = result * 37 + (this.oid != null ? this.oid.hashCode() : 0);
            result = result * 37 + (this.group_key != null ? this.group_key.hashCode() : 0);
            result = result * 37 + (this.setup_time != null ? this.setup_time.hashCode() : 0);
            result = result * 37 + (this.degree != null ? this.degree.hashCode() : 0);
            result = result * 37 + (this.extra_params != null ? this.extra_params.hashCode() : 0);
            result = result * 37 + (this.trace_id != null ? this.trace_id.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<SfcBroadcastMsgBody>
    {
        public Integer degree;
        public String extra_params;
        public String group_key;
        public String oid;
        public String push_token;
        public Long setup_time;
        public String trace_id;

        public Builder()
        {
        }

        /**
         * Copy constructor for changing an existing message; a null message leaves every field
         * null.
         */
        public Builder(SfcBroadcastMsgBody message)
        {
            super(message);
            if (message == null)
                return;
            this.push_token = message.push_token;
            this.oid = message.oid;
            this.group_key = message.group_key;
            this.setup_time = message.setup_time;
            this.degree = message.degree;
            this.extra_params = message.extra_params;
            this.trace_id = message.trace_id;
        }

        /**
         * checkRequiredFields is Wire's check that every REQUIRED field is set, so build() fails
         * before construction while any of the seven is still null.
         */
        public SfcBroadcastMsgBody build()
        {
            checkRequiredFields();
            return new SfcBroadcastMsgBody(this);
        }

        /**
         * Each setter stores one value and returns this builder, so calls can be chained before
         * build().
         */
        public Builder degree(Integer degree)
        {
            this.degree = degree;
            return this;
        }

        public Builder extra_params(String extra_params)
        {
            this.extra_params = extra_params;
            return this;
        }

        public Builder group_key(String group_key)
        {
            this.group_key = group_key;
            return this;
        }

        public Builder oid(String oid)
        {
            this.oid = oid;
            return this;
        }

        public Builder push_token(String push_token)
        {
            this.push_token = push_token;
            return this;
        }

        public Builder setup_time(Long setup_time)
        {
            this.setup_time = setup_time;
            return this;
        }

        public Builder trace_id(String trace_id)
        {
            this.trace_id = trace_id;
            return this;
        }
    }
}
