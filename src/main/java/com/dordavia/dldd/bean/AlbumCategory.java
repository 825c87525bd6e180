/*
 * Album category model holding a name, an icon, like and picture counts, and a list of picture
 * URLs. It implements Parcelable so it can travel in an Intent between screens, and the Parcel
 * constructor reads the fields back in the exact order writeToParcel writes them.
 */
package com.dordavia.dldd.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 相册分类; passed between screens as a Parcelable ("albumCategory").
 */
public class AlbumCategory implements Parcelable {

    private String name;
    private String iconUrl;
    private int loveCount;
    private int pictureCount;
    /**
     * 图片地址列表
     */
    private List<String> pictureList;

    public AlbumCategory() {
    }

    /**
     * Reads in the order name, iconUrl, loveCount, pictureCount, pictureList, which must match
     * writeToParcel; if one side changes and the other does not, values land in the wrong fields.
     */
    protected AlbumCategory(Parcel in) {
        name = in.readString();
        iconUrl = in.readString();
        loveCount = in.readInt();
        pictureCount = in.readInt();
        // Returns null when writeStringList was given a null list, so pictureList can come back
        // null.
        pictureList = in.createStringArrayList();
    }

    /**
     * Static field the Android framework uses to rebuild single instances and arrays from a
     * Parcel.
     */
    public static final Creator<AlbumCategory> CREATOR = new Creator<AlbumCategory>() {
        @Override
        public AlbumCategory createFromParcel(Parcel in) {
            return new AlbumCategory(in);
        }

        @Override
        public AlbumCategory[] newArray(int size) {
            return new AlbumCategory[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(iconUrl);
        dest.writeInt(loveCount);
        dest.writeInt(pictureCount);
        // pictureCount is written on its own and is not computed from the size of this list.
        dest.writeStringList(pictureList);
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getLoveCount() {
        return loveCount;
    }

    public int getPictureCount() {
        return pictureCount;
    }

    public List<String> getPictureList() {
        return pictureList;
    }
}
