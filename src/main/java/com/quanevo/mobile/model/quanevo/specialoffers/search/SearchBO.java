/*
 * Holds the result of a special-offers search: a city list, separate domestic and international
 * offer lists, the selected city, a conditions URL string and a placeholder text. writeToParcel
 * writes the base-bean data through super, then the three lists with writeTypedList, the selected
 * city as a nested Parcelable and the two strings. The Parcel constructor rebuilds the lists
 * through City.CREATOR and Offer.CREATOR and reads the remaining fields in that same order.
 * CREATOR connects a Parcel to that constructor.
 */
package com.quanevo.mobile.model.quanevo.specialoffers.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanevo.mobile.model.quanevo.QuanevoBOBaseBean;

import java.util.List;

public class SearchBO extends QuanevoBOBaseBean implements Parcelable {

    private List<City> cities;
    /**
     * Domestic and international offers share the Offer type and are told apart only by which list
     * holds them.
     */
    private List<Offer> domesticoffers;
    private List<Offer> internationalOffers;
    private SelectedCity selectedcity;
    private String specialoffersconditionsurl;
    private String myFlightsPlaceholderText;


    public List<City> getCities() {
        return cities;
    }

    public void setCities(List<City> cities) {
        this.cities = cities;
    }

    public List<Offer> getDomesticOffers() {
        return domesticoffers;
    }

    public void setDomesticOffers(List<Offer> domesticoffers) {
        this.domesticoffers = domesticoffers;
    }

    public List<Offer> getInternationalOffers() {
        return internationalOffers;
    }

    public void setInternationalOffers(List<Offer> internationalOffers) {
        this.internationalOffers = internationalOffers;
    }

    public SelectedCity getSelectedcity() {
        return selectedcity;
    }

    public String getSpecialoffersconditionsurl() {
        return specialoffersconditionsurl;
    }

    public void setSpecialoffersconditionsurl(String specialoffersconditionsurl) {
        this.specialoffersconditionsurl = specialoffersconditionsurl;
    }

    public void setSelectedcity(SelectedCity selectedcity) {
        this.selectedcity = selectedcity;
    }

    public SearchBO() {
    }

    public String getMyFlightsPlaceholderText() {
        return myFlightsPlaceholderText;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeTypedList writes a length and then each element through its own writeToParcel. A
        // null list is written as length -1, which createTypedArrayList turns back into null,
        // while an empty list comes back empty.
        dest.writeTypedList(this.cities);
        dest.writeTypedList(this.domesticoffers);
        dest.writeTypedList(this.internationalOffers);
        dest.writeParcelable(this.selectedcity, 0);
        dest.writeString(this.specialoffersconditionsurl);
        dest.writeString(this.myFlightsPlaceholderText);
    }

    protected SearchBO(Parcel in) {
        this.cities = in.createTypedArrayList(City.CREATOR);
        this.domesticoffers = in.createTypedArrayList(Offer.CREATOR);
        this.internationalOffers = in.createTypedArrayList(Offer.CREATOR);
        this.selectedcity = in.readParcelable(SelectedCity.class.getClassLoader());
        this.specialoffersconditionsurl = in.readString();
        this.myFlightsPlaceholderText = in.readString();
    }

    public static final Parcelable.Creator<SearchBO> CREATOR = new Parcelable.Creator<SearchBO>() {
        @Override
        public SearchBO createFromParcel(Parcel source) {
            return new SearchBO(source);
        }

        @Override
        public SearchBO[] newArray(int size) {
            return new SearchBO[size];
        }
    };
}
