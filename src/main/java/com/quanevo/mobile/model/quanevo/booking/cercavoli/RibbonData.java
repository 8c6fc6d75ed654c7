/*
 * Groups two lists of RibbonItem, one for the outbound leg and one for the return leg, and parcels
 * them after the base class's data, return list first. getOutbound/setOutbound work on
 * outboundTab, and getInbound/setInbound work on returnTab.
 */
package com.quanevo.mobile.model.quanevo.booking.cercavoli;

import app.model.ReflectiveParcelable;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class RibbonData extends ReflectiveParcelable implements Parcelable {

    /**
     * Exposed as "inbound" through getInbound and setInbound.
     */
    private ArrayList<RibbonItem> returnTab;
    private ArrayList<RibbonItem> outboundTab;

    public ArrayList<RibbonItem> getOutbound() {
        return outboundTab;
    }

    public void setOutbound(ArrayList<RibbonItem> ribbonItems) {
        this.outboundTab = ribbonItems;
    }

    public ArrayList<RibbonItem> getInbound() {
        return returnTab;
    }

    public void setInbound(ArrayList<RibbonItem> ribbonItems) {
        this.returnTab = ribbonItems;
    }

    public RibbonData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The return list goes first, then the outbound list. The Parcel constructor reads in that
     * order and rebuilds each item with RibbonItem.CREATOR, so changing the order on only one side
     * would swap the two tabs.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.returnTab);
        dest.writeTypedList(this.outboundTab);
    }

    public RibbonData(Parcel in) {
        super(in);
        this.returnTab = in.createTypedArrayList(RibbonItem.CREATOR);
        this.outboundTab = in.createTypedArrayList(RibbonItem.CREATOR);
    }

    public static final Parcelable.Creator<RibbonData> CREATOR = new Parcelable.Creator<RibbonData>() {
        @Override
        public RibbonData createFromParcel(Parcel source) {
            return new RibbonData(source);
        }

        @Override
        public RibbonData[] newArray(int size) {
            return new RibbonData[size];
        }
    };
}
