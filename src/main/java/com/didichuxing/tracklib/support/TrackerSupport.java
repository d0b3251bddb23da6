/*
 * An empty class that has only the implicit public no-argument constructor.
 */
package com.didichuxing.tracklib.support;

public class TrackerSupport {


}
