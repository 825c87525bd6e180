/*
 * Carries one feed post, with the author's profile, text, image lists, counters and optional share
 * content, and can be passed between screens as a Parcelable. The Parcel constructor and
 * writeToParcel must handle the same fields in the same order and with the same types. The boolean
 * isAd travels as one byte holding 1 or 0.
 */
package com.dordavia.dldd.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 动态; 以 Parcelable ("dynamics") 传给详情页.
 */
public class Dynamics implements Parcelable {

    public long id;
    public long userid;
    public String nickname;
    public String iconurl;
    public String iconurl_smaller;
    public int sex;
    public String birthday;
    public String city;
    public int isVip;
    public int isGodVip;
    public int isIdCardReal;
    public long register_timestamp;

    public String content;
    /**
     * 图片地址, JSON 数组文本
     */
    public String imagelist;
    /**
     * 缩略图地址, JSON 数组文本
     */
    public String imageList_smaller;
    public long timestamp;
    public int likecount;
    public int commentcount;
    /**
     * 本人是否已点赞: 1 是, 0 否
     */
    public int isliked;
    /**
     * 是否是广告
     */
    public boolean isAd;

    /**
     * 分享的付费内容类型, 大于0时有分享, 见 DynamicShareType
     */
    public int type;
    public String shareTitle;
    public String shareRemark;
    public String shareImgUrl;
    public String shareUrl;

    /**
     * Public no-argument constructor for building an instance outside a Parcel; the Parcel
     * constructor is protected.
     */
    public Dynamics() {
    }

    /**
     * Mirror of writeToParcel: a new field must be added at the same position in both, or every
     * later field reads shifted data.
     */
    protected Dynamics(Parcel in) {
        id = in.readLong();
        userid = in.readLong();
        nickname = in.readString();
        iconurl = in.readString();
        iconurl_smaller = in.readString();
        sex = in.readInt();
        birthday = in.readString();
        city = in.readString();
        isVip = in.readInt();
        isGodVip = in.readInt();
        isIdCardReal = in.readInt();
        register_timestamp = in.readLong();
        content = in.readString();
        imagelist = in.readString();
        imageList_smaller = in.readString();
        timestamp = in.readLong();
        likecount = in.readInt();
        commentcount = in.readInt();
        isliked = in.readInt();
        // Any nonzero byte reads as true, and writeToParcel only ever writes 0 or 1.
        isAd = in.readByte() != 0;
        type = in.readInt();
        shareTitle = in.readString();
        shareRemark = in.readString();
        shareImgUrl = in.readString();
        shareUrl = in.readString();
    }

    /**
     * Android finds this exact static field name by reflection when it rebuilds instances from a
     * Parcel.
     */
    public static final Creator<Dynamics> CREATOR = new Creator<Dynamics>() {
        @Override
        public Dynamics createFromParcel(Parcel in) {
            return new Dynamics(in);
        }

        @Override
        public Dynamics[] newArray(int size) {
            return new Dynamics[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    /**
     * Strings may be null; writeString and readString carry null through unchanged.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(userid);
        dest.writeString(nickname);
        dest.writeString(iconurl);
        dest.writeString(iconurl_smaller);
        dest.writeInt(sex);
        dest.writeString(birthday);
        dest.writeString(city);
        dest.writeInt(isVip);
        dest.writeInt(isGodVip);
        dest.writeInt(isIdCardReal);
        dest.writeLong(register_timestamp);
        dest.writeString(content);
        dest.writeString(imagelist);
        dest.writeString(imageList_smaller);
        dest.writeLong(timestamp);
        dest.writeInt(likecount);
        dest.writeInt(commentcount);
        dest.writeInt(isliked);
        dest.writeByte((byte) (isAd ? 1 : 0));
        dest.writeInt(type);
        dest.writeString(shareTitle);
        dest.writeString(shareRemark);
        dest.writeString(shareImgUrl);
        dest.writeString(shareUrl);
    }
}
