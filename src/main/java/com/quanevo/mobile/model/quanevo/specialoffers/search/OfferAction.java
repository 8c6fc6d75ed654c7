/*
 * Holds an offer's action as two strings, type and content, and moves them through a Parcel.
 */
package com.quanevo.mobile.model.quanevo.specialoffers.search;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.ReflectiveParcelable;

/**
 * What tapping an offer does: type internal, modal or webview, with its content.
 */
public class OfferAction extends ReflectiveParcelable implements Parcelable {

    /**
     * Free text. Nothing here checks it against a fixed set of kinds.
     */
    private String type;
    /**
     * What content holds depends on type. This class stores it without reading it.
     */
    private String content;

    public OfferAction() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // type is written first and content second, and the Parcel constructor reads them in the
        // same order.
        dest.writeString(type);
        dest.writeString(content);
    }

    protected OfferAction(Parcel in) {
        type = in.readString();
        content = in.readString();
    }

    public static final Creator<OfferAction> CREATOR = new Creator<OfferAction>() {
        @Override
        public OfferAction createFromParcel(Parcel in) {
            return new OfferAction(in);
        }

        @Override
        public OfferAction[] newArray(int size) {
            return new OfferAction[size];
        }
    };
}
