// Stand-in for the DF base SDK (com.didichuxing.dfbasesdk): the maker's face SDK base, not served anywhere.
package com.didichuxing.dfbasesdk.http;

import com.didichuxing.foundation.io.Deserializer;
import com.didichuxing.foundation.io.StringDeserializer;

import java.io.IOException;
import java.io.InputStream;

/** Hands an answer on as its text (the callers parse the JSON themselves). */
public class ResponseDeserializer implements Deserializer<String> {
    @Override
    public String deserialize(InputStream in) throws IOException {
        return new StringDeserializer().deserialize(in);
    }
}
