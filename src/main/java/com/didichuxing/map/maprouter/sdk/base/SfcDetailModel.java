package com.didichuxing.map.maprouter.sdk.base;

/** The route of an SFC travel detail page. */
public class SfcDetailModel extends BusinessModel {
}
