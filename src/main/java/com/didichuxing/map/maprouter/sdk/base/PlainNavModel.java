package com.didichuxing.map.maprouter.sdk.base;

/** Plain navigation with no order. */
public class PlainNavModel extends BusinessModel {
}
