/*
 * Holds a content string and a type string and flattens them into an Android Parcel so the object
 * can be passed between components. The Parcel constructor reads the two strings back in the same
 * order writeToParcel writes them.
 */
package com.quanevo.mobile.model.quanevo.checkin.checkinConfirm;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanevo.mobile.model.quanevo.QuanevoBOBaseBean;

public class CheckInAction extends QuanevoBOBaseBean implements Parcelable {
    private String content;
    private String type;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Reads content, then type. Swapping either read here or in writeToParcel would put each value
     * into the other field.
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
}
