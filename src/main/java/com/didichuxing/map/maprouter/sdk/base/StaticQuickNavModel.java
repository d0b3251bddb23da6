package com.didichuxing.map.maprouter.sdk.base;

/** Quick navigation shown without navigating. */
public class StaticQuickNavModel extends BusinessModel {
}
