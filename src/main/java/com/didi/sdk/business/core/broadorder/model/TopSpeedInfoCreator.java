package com.didi.sdk.business.core.broadorder.model;

import android.os.Parcel;
import android.os.Parcelable;

/** Reads TopSpeedInfo back from a Parcel. */
final class TopSpeedInfoCreator implements Parcelable.Creator<TopSpeedInfo> {
    @Override
    public TopSpeedInfo createFromParcel(Parcel in) {
        return new TopSpeedInfo(in);
    }

    @Override
    public TopSpeedInfo[] newArray(int size) {
        return new TopSpeedInfo[size];
    }
}
