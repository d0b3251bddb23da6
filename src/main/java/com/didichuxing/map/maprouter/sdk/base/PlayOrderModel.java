package com.didichuxing.map.maprouter.sdk.base;

/** A static order played on the map (the order broadcast shows it). */
public class PlayOrderModel extends BusinessModel {
}
