package com.didichuxing.map.maprouter.sdk.base;

/** Quick navigation to a place. */
public class QuickNavModel extends BusinessModel {
}
