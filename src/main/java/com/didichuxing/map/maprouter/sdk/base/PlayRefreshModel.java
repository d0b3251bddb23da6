package com.didichuxing.map.maprouter.sdk.base;

/** A static order played again after a refresh. */
public class PlayRefreshModel extends BusinessModel {
}
