/*
 * Shared constants: a parameter key, integer codes and a marker annotation the compiler discards.
 */
package com.didi.map.sug;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface SugConstants {

    String PARAMS_POI = "params_poi";


    int CODE_2 = 2;
    int CODE_6 = 6;
    /**
     * CODE_258A equals CODE_258B and CODE_260A equals CODE_260B, so comparisons cannot tell either
     * pair apart.
     */
    int CODE_257 = 0x101;
    int CODE_258A = 0x102;
    int CODE_258B = 0x102;
    int CODE_259 = 0x103;
    int CODE_260A = 0x104;
    int CODE_260B = 0x104;

    @Retention(RetentionPolicy.SOURCE)
    @interface Marker {
    }

}
