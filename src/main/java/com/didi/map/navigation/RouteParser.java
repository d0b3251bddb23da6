/*
 * Turns a String into a list of RouteSegment objects; the parsing rules belong to implementers.
 */
package com.didi.map.navigation;

import java.util.List;

public interface RouteParser {
    List<RouteSegment> parse(String content);
}
