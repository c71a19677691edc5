/*
 * Carries one room between screens: LiveAudienceActivity.forward puts it into an intent as a
 * Parcelable, and CREATOR rebuilds it from the parcel on the other side. writeToParcel and the
 * Parcel constructor must list the nine fields in the same order and with the same types, where
 * type is the only int. Setters such as setAvatar_thumb use the backend's key spelling, while
 * getters use camel case.
 */
package com.welnenix.live.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A live room of the backend's list.
 */
public class LiveBean implements Parcelable {

    private String uid;
    private String avatar;
    private String avatarThumb;
    private String userNiceName;
    private String stream;
    private int type;
    private String typeVal;
    private String seats;
    private String typeName;

    public LiveBean() {
    }

    /**
     * Reads fields back in writeToParcel's order; a new field must be added at the same place in
     * both, or every later field shifts into the wrong slot.
     */
    protected LiveBean(Parcel in) {
        uid = in.readString();
        avatar = in.readString();
        avatarThumb = in.readString();
        userNiceName = in.readString();
        stream = in.readString();
        type = in.readInt();
        typeVal = in.readString();
        seats = in.readString();
        typeName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(avatar);
        dest.writeString(avatarThumb);
        dest.writeString(userNiceName);
        dest.writeString(stream);
        dest.writeInt(type);
        dest.writeString(typeVal);
        dest.writeString(seats);
        dest.writeString(typeName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by Android to rebuild instances from a parcel and to size arrays of them.
     */
    public static final Creator<LiveBean> CREATOR = new Creator<LiveBean>() {
        @Override
        public LiveBean createFromParcel(Parcel in) {
            return new LiveBean(in);
        }

        @Override
        public LiveBean[] newArray(int size) {
            return new LiveBean[size];
        }
    };

    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public String getAvatarThumb() { return avatarThumb; }
    public void setAvatar_thumb(String avatarThumb) { this.avatarThumb = avatarThumb; }
    public String getUserNiceName() { return userNiceName; }
    public void setUser_nicename(String userNiceName) { this.userNiceName = userNiceName; }
    public String getStream() { return stream; }
    public void setStream(String stream) { this.stream = stream; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    /** The party's password. */
    public String getTypeVal() { return typeVal; }
    public void setType_val(String typeVal) { this.typeVal = typeVal; }
    /** The party's seat count. */
    public String getSeats() { return seats; }
    public void setSeats(String seats) { this.seats = seats; }
    public String getTypeName() { return typeName; }
    public void setType_name(String typeName) { this.typeName = typeName; }

    public String getLiangNameTip() {
        // Built from uid alone, e.g. uid 123 gives "ID:123", and a null uid gives "ID:null".
        return "ID:" + uid;
    }
}
