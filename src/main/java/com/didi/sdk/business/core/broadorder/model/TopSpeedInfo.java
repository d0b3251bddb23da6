/*
 * Carries an order id, a push token and a pull type between components as a Parcelable, written
 * and read back in a fixed field order.
 */
package com.didi.sdk.business.core.broadorder.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TopSpeedInfo implements Parcelable{

    /**
     * Android looks up this static field by name when unparcelling, so it must stay public, static
     * and named CREATOR.
     */
    public static final Parcelable.Creator<TopSpeedInfo> CREATOR = new TopSpeedInfoCreator();

    private String orderId;

    private String pushToken;

    private int pullType;

    public TopSpeedInfo(String orderId, String pushToken, int pullType) {
        this.orderId = orderId;
        this.pushToken = pushToken;
        this.pullType = pullType;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPushToken() {
        return pushToken;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public int getPullType() {
        return pullType;
    }

    public void setPullType(int pullType) {
        this.pullType = pullType;
    }

    @Override
    public String toString() {
        return "TopSpeedInfo{" +
                "orderId='" + orderId + '\'' +
                ", pushToken='" + pushToken + '\'' +
                ", pullType=" + pullType +
                '}';
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The write order orderId, pushToken, pullType must match the reads in the Parcel
        // constructor, or the fields come back shifted.
        out.writeString(this.orderId);
        out.writeString(this.pushToken);
        out.writeInt(this.pullType);
    }

    /**
     * Leaves both strings null and pullType 0.
     */
    public TopSpeedInfo() {
    }

    protected TopSpeedInfo(Parcel in) {
        this.orderId = in.readString();
        this.pushToken = in.readString();
        this.pullType = in.readInt();
    }

    @Override
    public int describeContents() {
        // Zero marks that no file descriptors are written.
        return 0;
    }
}
