package com.didichuxing.map.maprouter.sdk.base;

/** Cruising with no destination. */
public class CruiseModel extends BusinessModel {
}
