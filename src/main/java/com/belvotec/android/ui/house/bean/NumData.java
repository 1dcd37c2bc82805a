/*
 * A Parcelable pair made of a name and an int value, so it can travel in Bundles and Intents.
 * writeToParcel and the parcel constructor must read and write the fields in the same order: name,
 * then val.
 */
package com.belvotec.android.ui.house.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class NumData implements Parcelable {

    private String name;
    private int val;

    /**
     * The only constructor shown reads from a Parcel, so instances are normally rebuilt through
     * CREATOR.
     */
    protected NumData(Parcel in) {
        name = in.readString();
        val = in.readInt();
    }

    public static final Creator<NumData> CREATOR = new Creator<NumData>() {
        @Override
        public NumData createFromParcel(Parcel in) {
            return new NumData(in);
        }

        @Override
        public NumData[] newArray(int size) {
            return new NumData[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getVal() {
        return val;
    }

    public void setVal(int val) {
        this.val = val;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * If this order changes, the constructor above must change with it, or val would be read from
     * the name's bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(val);
    }
}
