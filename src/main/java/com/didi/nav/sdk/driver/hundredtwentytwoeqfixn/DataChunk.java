/*
 * Public, mutable holder of a byte array and a separate int length field.
 */
package com.didi.nav.sdk.driver.hundredtwentytwoeqfixn;

public class DataChunk {

    public byte[] data;
    public int length;
}
