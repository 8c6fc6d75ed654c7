/*
 * Carries one passenger's personal details, all as strings, including a birth date split into day,
 * month and year and a passport number. It parcels itself by hand: writeToParcel writes the
 * superclass's data and then the eight fields in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order. The two lists of fields must stay
 * in step.
 */
package com.quanevo.mobile.model.quanevo.booking.datipasseggeri;

import app.model.ReflectiveParcelable;

import android.os.Parcel;
import android.os.Parcelable;

public class Infos extends ReflectiveParcelable implements Parcelable {

    private String Type;
    private String SecondName;
    private String Gender;
    /**
     * Day, month and year are kept as separate unchecked strings, so nothing here stops an
     * impossible date such as day 31 of month 2.
     */
    private String BirthDay;
    private String BirthMonth;
    private String BirthYear;
    private String Nationality;
    private String PassportNumber;

    public Infos() {
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        this.Type = type;
    }

    public String getSecondName() {
        return SecondName;
    }

    public void setSecondName(String secondName) {
        this.SecondName = secondName;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        this.Gender = gender;
    }

    public String getBirthDay() {
        return BirthDay;
    }

    public void setBirthDay(String birthDay) {
        this.BirthDay = birthDay;
    }

    public String getBirthMonth() {
        return BirthMonth;
    }

    public void setBirthMonth(String birthMonth) {
        this.BirthMonth = birthMonth;
    }

    public String getBirthYear() {
        return BirthYear;
    }

    public void setBirthYear(String birthYear) {
        this.BirthYear = birthYear;
    }

    public String getNationality() {
        return Nationality;
    }

    public void setNationality(String nationality) {
        this.Nationality = nationality;
    }

    public String getPassportNumber() {
        return PassportNumber;
    }

    public void setPassportNumber(String passportNumber) {
        this.PassportNumber = passportNumber;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Calls super(in) first so the superclass consumes its own part of the stream before the eight
     * readString calls; if a field is added, removed or moved in writeToParcel, the same change is
     * needed here, or every later field shifts into the wrong variable.
     */
    protected Infos(Parcel in) {
        super(in);
        Type = in.readString();
        SecondName = in.readString();
        Gender = in.readString();
        BirthDay = in.readString();
        BirthMonth = in.readString();
        BirthYear = in.readString();
        Nationality = in.readString();
        PassportNumber = in.readString();
    }

    public static final Creator<Infos> CREATOR = new Creator<Infos>() {
        public Infos createFromParcel(Parcel in) {
            return new Infos(in);
        }

        public Infos[] newArray(int size) {
            return new Infos[size];
        }
    };

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);

        out.writeString(Type);
        out.writeString(SecondName);
        out.writeString(Gender);
        out.writeString(BirthDay);
        out.writeString(BirthMonth);
        out.writeString(BirthYear);
        out.writeString(Nationality);
        out.writeString(PassportNumber);
    }
}
