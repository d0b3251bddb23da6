// Stand-in for the maker's foundation codec (com.didichuxing.foundation.codec): not served anywhere.
package com.didichuxing.foundation.codec;

import com.didichuxing.foundation.io.StringDeserializer;

/** Hands an answer on as its text (UTF-8). */
public class StringResponseParser extends StringDeserializer {
}
