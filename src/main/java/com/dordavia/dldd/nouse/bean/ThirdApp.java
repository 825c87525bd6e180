/*
 * Parcelable record holding an id, a package name, an interval description and value, and an
 * on/off flag.
 */
package com.dordavia.dldd.nouse.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ThirdApp implements Parcelable {
    public String id;
    public String packageName;
    public String intervalDec;
    public long intervalTimestamp;
    public boolean isOpen;
public ThirdApp(){

}
    /**
     * Reads the fields in exactly the order writeToParcel writes them, so reordering either side
     * misaligns every later field.
     */
    public ThirdApp(Parcel in) {
        id = in.readString();
        packageName = in.readString();
        intervalDec = in.readString();
        intervalTimestamp = in.readLong();
        isOpen = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(packageName);
        dest.writeString(intervalDec);
        dest.writeLong(intervalTimestamp);
        // The flag travels as one byte, 1 or 0, and the reading constructor treats any nonzero
        // byte as true.
        dest.writeByte((byte) (isOpen ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static CREATOR field to rebuild ThirdApp instances and arrays
     * from a Parcel.
     */
    public static final Creator<ThirdApp> CREATOR = new Creator<ThirdApp>() {
        @Override
        public ThirdApp createFromParcel(Parcel in) {
            return new ThirdApp(in);
        }

        @Override
        public ThirdApp[] newArray(int size) {
            return new ThirdApp[size];
        }
    };
}
