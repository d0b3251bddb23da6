/*
 * Border description with a width and a color string. It can be sent either as an Android Parcel
 * or through Java serialization. The Parcel constructor and writeToParcel must handle the fields
 * in the same order, width then color.
 */
package com.sdk.poibase.model.recsug;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FrameInfo implements Parcelable, Serializable {
    @SerializedName("width")
    public int width;

    @SerializedName("color")
    public String color;

    /**
     * Reads an int then a string, matching the writes in writeToParcel. Reordering only one side
     * would put the color bytes where the width is expected.
     */
    protected FrameInfo(Parcel in) {
        width = in.readInt();
        color = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(width);
        dest.writeString(color);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only an int and a string, with no file descriptors.
        return 0;
    }

    /**
     * Parcel rebuilds instances through this CREATOR, which calls the protected Parcel
     * constructor.
     */
    public static final Creator<FrameInfo> CREATOR = new Creator<FrameInfo>() {
        @Override
        public FrameInfo createFromParcel(Parcel in) {
            return new FrameInfo(in);
        }

        @Override
        public FrameInfo[] newArray(int size) {
            return new FrameInfo[size];
        }
    };

    @Override
    public String toString() {
        return "FrameInfo{" +
                "width=" + width +
                ", color='" + color + '\'' +
                '}';
    }
}
