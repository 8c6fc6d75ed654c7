/*
 * A feedback report that adds three check-in strings (index name, last name and PNR) to the
 * FeedbackReport fields and can cross between components as a Parcel. writeToParcel flattens the
 * check-in strings first and then the inherited fields. The private Parcel constructor, reached
 * through CREATOR, reads them back in the same order.
 */
package com.quanevo.mobile.feedback;

import android.os.Parcel;
import android.os.Parcelable;

import com.alritor.feedback.model.FeedbackReport;

import java.io.File;

public class CheckinFeedbackReport extends FeedbackReport implements Parcelable {
    private String checkinIndexName;
    private String checkinLastName;
    private String checkinPnr;

    public CheckinFeedbackReport() {
        super();
    }

    public String getCheckinIndexName() {
        return checkinIndexName;
    }

    public void setCheckinIndexName(String checkinIndexName) {
        this.checkinIndexName = checkinIndexName;
    }

    public String getCheckinLastName() {
        return checkinLastName;
    }

    public void setCheckinLastName(String checkinLastName) {
        this.checkinLastName = checkinLastName;
    }

    public String getCheckinPnr() {
        return checkinPnr;
    }

    public void setCheckinPnr(String checkinPnr) {
        this.checkinPnr = checkinPnr;
    }

    /**
     * The write order is a contract with the Parcel constructor below: both list the same thirteen
     * values in the same sequence. Adding, removing or reordering a field on one side without the
     * other shifts every later value into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeString(checkinIndexName);
        dest.writeString(checkinLastName);
        dest.writeString(checkinPnr);

        dest.writeString(feedbackText);
        dest.writeString(systemLanguage);
        dest.writeString(appLanguage);
        dest.writeString(appVersion);
        dest.writeString(deviceModel);
        dest.writeString(osVersion);
        dest.writeString(date);
        // The screenshot File is written as a Serializable, so a null screenshot is also carried
        // and read back as null.
        dest.writeSerializable(screenshot);
        dest.writeString(section);
        dest.writeString(action);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances; it delegates to
     * readFromParcel and createArray.
     */
    public static final Creator<CheckinFeedbackReport> CREATOR = new Creator<CheckinFeedbackReport>() {

        @Override
        public CheckinFeedbackReport createFromParcel(Parcel in) {
            return readFromParcel(in);
        }

        @Override
        public CheckinFeedbackReport[] newArray(int size) {
            return createArray(size);
        }

        public CheckinFeedbackReport readFromParcel(Parcel in) {
            return new CheckinFeedbackReport(in);
        }

        public CheckinFeedbackReport[] createArray(int size) {
            return new CheckinFeedbackReport[size];
        }
    };

    private CheckinFeedbackReport(Parcel parcel) {
        checkinIndexName = parcel.readString();
        checkinLastName = parcel.readString();
        checkinPnr = parcel.readString();

        feedbackText = parcel.readString();
        systemLanguage = parcel.readString();
        appLanguage = parcel.readString();
        appVersion = parcel.readString();
        deviceModel = parcel.readString();
        osVersion = parcel.readString();
        date = parcel.readString();
        screenshot = (File)parcel.readSerializable();
        section = parcel.readString();
        action = parcel.readString();
    }
}
