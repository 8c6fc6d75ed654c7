/*
 * Parcelable base with no fields: it writes nothing and its Parcel constructor reads nothing.
 * Subclasses such as FeedbackReport must write and read their own fields and supply their own
 * CREATOR.
 */
package com.alritor.feedback.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseBean implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public static final Creator<BaseBean> CREATOR = new Creator<BaseBean>() {
        @Override
        public BaseBean createFromParcel(Parcel in) {
            return new BaseBean(in);
        }

        @Override
        public BaseBean[] newArray(int size) {
            return new BaseBean[size];
        }
    };

    public BaseBean() {
    }

    public BaseBean(Parcel in) {
    }
}
