package com.didichuxing.map.maprouter.sdk.base;

/** Quick navigation to a named place. */
public class NamedQuickNavModel extends BusinessModel {
}
