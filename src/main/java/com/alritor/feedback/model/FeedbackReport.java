/*
 * Carries one feedback report: nine strings plus an optional screenshot File.
 * FeedbackSender.buildReport and the fragment fill it, and the form and the email body read it. It
 * is Parcelable so it can travel in a fragment's arguments Bundle. writeToParcel and the private
 * Parcel constructor must handle the fields in exactly the same order.
 */
package com.alritor.feedback.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

public class FeedbackReport extends BaseBean implements Parcelable {

    protected String feedbackText;
    protected String systemLanguage;
    protected String appLanguage;
    protected String appVersion;
    protected String deviceModel;
    protected String osVersion;
    protected String date;
    /**
     * Null when no screenshot is attached; the form and the email sender check for null before
     * using it.
     */
    protected File screenshot;
    protected String section;
    protected String action;

    public FeedbackReport() {}

    public String getFeedbackText() {
        return feedbackText;
    }

    public void setFeedbackText(String feedbackText) {
        this.feedbackText = feedbackText;
    }

    public String getSystemLanguage() {
        return systemLanguage;
    }

    public void setSystemLanguage(String systemLanguage) {
        this.systemLanguage = systemLanguage;
    }

    public String getAppLanguage() {
        return appLanguage;
    }

    public void setAppLanguage(String appLanguage) {
        this.appLanguage = appLanguage;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public File getScreenshot() {
        return screenshot;
    }

    public void setScreenshot(File screenshot) {
        this.screenshot = screenshot;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    /**
     * The ten values go out in field order, with the File written as Serializable since File
     * implements Serializable. BaseBean writes nothing, so super is not called. Null strings and a
     * null File are written as null and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(feedbackText);
        dest.writeString(systemLanguage);
        dest.writeString(appLanguage);
        dest.writeString(appVersion);
        dest.writeString(deviceModel);
        dest.writeString(osVersion);
        dest.writeString(date);
        dest.writeSerializable(screenshot);
        dest.writeString(section);
        dest.writeString(action);
    }

    /**
     * Bundle.getParcelable in the fragment rebuilds the report through this CREATOR.
     */
    public static final Creator<FeedbackReport> CREATOR = new Creator<FeedbackReport>() {
        @Override
        public FeedbackReport createFromParcel(Parcel in) {
            return new FeedbackReport(in);
        }

        @Override
        public FeedbackReport[] newArray(int size) {
            return new FeedbackReport[size];
        }
    };

    /**
     * Reads the values back in the order writeToParcel wrote them. Moving or adding a field on one
     * side only would shift every later value into the wrong field.
     */
    private FeedbackReport(Parcel in) {
        feedbackText = in.readString();
        systemLanguage = in.readString();
        appLanguage = in.readString();
        appVersion = in.readString();
        deviceModel = in.readString();
        osVersion = in.readString();
        date = in.readString();
        screenshot = (File) in.readSerializable();
        section = in.readString();
        action = in.readString();
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
