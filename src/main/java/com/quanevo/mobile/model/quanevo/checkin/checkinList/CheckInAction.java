/*
 * Holds a check-in action as two strings, content and type, and carries them between Android
 * components as a Parcelable. CREATOR rebuilds an instance through the Parcel constructor, which
 * reads the strings back in the order writeToParcel wrote them.
 */
package com.quanevo.mobile.model.quanevo.checkin.checkinList;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanevo.mobile.model.quanevo.QuanevoBOBaseBean;

public class CheckInAction extends QuanevoBOBaseBean implements Parcelable {


    /**
     * Lets Parcel.readParcelable rebuild an instance, for example when Flight reads its
     * checkinAction with this class's loader.
     */
    public static final Creator<CheckInAction> CREATOR = new Creator<CheckInAction>() {
        @Override
        public CheckInAction createFromParcel(Parcel in) {
            return new CheckInAction(in);
        }

        @Override
        public CheckInAction[] newArray(int size) {
            return new CheckInAction[size];
        }
    };

    private String content;

    private String type;

    /**
     * @param content The content
     */
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * @return The type
     */
    public String getType() {
        return type;
    }

    /**
     * @return The content
     */
    public String getContent() {
        return content;
    }

    /**
     * @param type The type
     */
    public void setType(String type) {
        this.type = type;
    }


    /**
     * Reads content, then type. Both are plain strings, so swapping these reads would silently
     * exchange the two fields instead of failing.
     */
    protected CheckInAction(Parcel in) {
        content = in.readString();
        type = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        dest.writeString(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
