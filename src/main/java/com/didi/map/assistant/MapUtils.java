/*
 * Holds no members; the private constructor stops anyone from creating instances.
 */
package com.didi.map.assistant;

public final class MapUtils {
    private MapUtils(){

    }
}
