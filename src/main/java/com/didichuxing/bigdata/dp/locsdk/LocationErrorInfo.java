package com.didichuxing.bigdata.dp.locsdk;

/** A locating error as a business caller receives it: the SDK's error record (code, message, source). */
public class LocationErrorInfo extends ErrInfo {

    public LocationErrorInfo(int errNo) {
        super(errNo);
    }
}
