/*
 * Carries fifty string values, named with the dCSext00 and wT00 prefixes, and lets Android pass
 * them between components as a Parcel. Every field is a plain String with a getter and setter that
 * store or return it unchanged, with no parsing, checks or defaults. writeToParcel writes all
 * fifty in declaration order, and the protected Parcel constructor, reached through CREATOR, reads
 * them back in that same order, so the two lists form a positional contract. Adding, removing or
 * reordering a field means changing both lists and keeping them aligned.
 */
package com.quanevo.mobile.model.quanevo.booking.acquista;

import app.model.ReflectiveParcelable;

import android.os.Parcel;
import android.os.Parcelable;

public class Webtrends extends ReflectiveParcelable {

    /**
     * Android looks up this public static field by name when a Webtrends is read from a Parcel, so
     * renaming or removing it breaks unmarshalling of any parcel that holds one.
     */
    public static final Parcelable.Creator<Webtrends> CREATOR = new Parcelable.Creator<Webtrends>() {
        @Override
        public Webtrends createFromParcel(Parcel source) {
            // Delegates to the protected Parcel constructor, which consumes exactly fifty strings
            // from source; if source was not laid out by this class's writeToParcel, the fields
            // receive misaligned values.
            return new Webtrends(source);
        }

        @Override
        public Webtrends[] newArray(int size) {
            // Only allocates the array; every element starts null.
            return new Webtrends[size];
        }
    };

    /**
     * Parcel slots follow this declaration list one to one, so dCSext00Time is slot 1,
     * dCSext00emailreceipt is slot 50, and each field's position here matches its position in
     * writeToParcel and in the Parcel constructor.
     */
    private String dCSext00Time;
    private String dCSext00departureDate;
    private String dCSext00departureDate_eu;
    private String dCSext00DeltaBoToday;
    private String dCSext00SolutionBrandA;
    /**
     * wT00si_n is slot 6, between dCSext00SolutionBrandA and wT00Pn. The two prefixes are
     * interleaved rather than grouped, so keep this exact sequence instead of sorting fields by
     * prefix when editing.
     */
    private String wT00si_n;
    private String wT00Pn;
    private String dCSext00SolutionBrandR;
    private String dCSext00ItinType;
    private String dCSext00returnDate;
    private String dCSext00returnDate_eu;
    private String dCSext00DeltaBoAr;
    private String dCSext00NumWE;
    /**
     * wT00si_x is slot 14. It starts the unbroken wT00 run that continues through wT00seg_2 at
     * slot 25.
     */
    private String wT00si_x;
    private String wT00z_tx_cur;
    private String wT00z_sitecode;
    private String wT00z_tx_eur;
    private String wT00z_tx_txn;
    private String wT00tx_u;
    private String wT00tx_e;
    private String wT00tx_s;
    private String wT00tx_i;
    private String wT00tx_id;
    private String wT00tx_it;
    private String wT00seg_2;
    /**
     * dCSext00EResponse is slot 26, the first field after that wT00 run; from here to slot 50
     * every field uses the dCSext00 prefix.
     */
    private String dCSext00EResponse;
    private String dCSext00CCType;
    /**
     * Like every field, this one keeps whatever text the caller set. Nothing converts or validates
     * it, so "12,50" and "12.50" are both stored and parcelled exactly as given.
     */
    private String dCSext00FareAmn;
    private String dCSext00TaxesAmn;
    private String dCSext00ServFeeAmn;
    private String dCSext00NumAd;
    private String dCSext00NumYg;
    private String dCSext00NumCh;
    private String dCSext00NumIn;
    private String dCSext00FareBasis;
    private String dCSext00ServClass;
    private String dCSext00OrdMMUserType;
    private String dCSext00OrdMMPaid;
    private String dCSext00OrdMMAward;
    private String dCSext00OrdStandard;
    private String dCSext00tratta;
    private String dCSext00SearchType;
    private String dCSext00USellingA;
    private String dCSext00USellingR;
    private String dCSext00Network;
    private String dCSext00DateOfTravel;
    private String dCSext00Pax_leg;
    private String dCSext00acqtratta;
    private String dCSext00FareYQ;
    private String dCSext00emailreceipt;

    /**
     * Leaves all fifty fields null; parcelling such an instance and reading it back yields fifty
     * nulls.
     */
    public Webtrends() {
    }

    /**
     * Getters return the stored reference as is, so null means the setter was never called or was
     * given null; no getter in this class substitutes a default.
     */
    public String getdCSext00Time() {
        return dCSext00Time;
    }

    /**
     * Setters overwrite without checks, so calling one twice keeps only the last value. An empty
     * string stays distinct from null after a parcel round trip.
     */
    public void setdCSext00Time(String dCSext00Time) {
        this.dCSext00Time = dCSext00Time;
    }

    public String getdCSext00departureDate() {
        return dCSext00departureDate;
    }

    public void setdCSext00departureDate(String dCSext00departureDate) {
        this.dCSext00departureDate = dCSext00departureDate;
    }

    /**
     * Returns only what setdCSext00departureDate_eu stored; it is not derived from
     * dCSext00departureDate, and changing one never changes the other.
     */
    public String getdCSext00departureDate_eu() {
        return dCSext00departureDate_eu;
    }

    public void setdCSext00departureDate_eu(String dCSext00departureDate_eu) {
        this.dCSext00departureDate_eu = dCSext00departureDate_eu;
    }

    public String getdCSext00DeltaBoToday() {
        return dCSext00DeltaBoToday;
    }

    public void setdCSext00DeltaBoToday(String dCSext00DeltaBoToday) {
        this.dCSext00DeltaBoToday = dCSext00DeltaBoToday;
    }

    public String getdCSext00SolutionBrandA() {
        return dCSext00SolutionBrandA;
    }

    public void setdCSext00SolutionBrandA(String dCSext00SolutionBrandA) {
        this.dCSext00SolutionBrandA = dCSext00SolutionBrandA;
    }

    public String getwT00si_n() {
        return wT00si_n;
    }

    public void setwT00si_n(String wT00si_n) {
        this.wT00si_n = wT00si_n;
    }

    public String getwT00Pn() {
        return wT00Pn;
    }

    public void setwT00Pn(String wT00Pn) {
        this.wT00Pn = wT00Pn;
    }

    public String getdCSext00SolutionBrandR() {
        return dCSext00SolutionBrandR;
    }

    public void setdCSext00SolutionBrandR(String dCSext00SolutionBrandR) {
        this.dCSext00SolutionBrandR = dCSext00SolutionBrandR;
    }

    public String getdCSext00ItinType() {
        return dCSext00ItinType;
    }

    public void setdCSext00ItinType(String dCSext00ItinType) {
        this.dCSext00ItinType = dCSext00ItinType;
    }

    public String getdCSext00returnDate() {
        return dCSext00returnDate;
    }

    public void setdCSext00returnDate(String dCSext00returnDate) {
        this.dCSext00returnDate = dCSext00returnDate;
    }

    public String getdCSext00returnDate_eu() {
        return dCSext00returnDate_eu;
    }

    public void setdCSext00returnDate_eu(String dCSext00returnDate_eu) {
        this.dCSext00returnDate_eu = dCSext00returnDate_eu;
    }

    public String getdCSext00DeltaBoAr() {
        return dCSext00DeltaBoAr;
    }

    public void setdCSext00DeltaBoAr(String dCSext00DeltaBoAr) {
        this.dCSext00DeltaBoAr = dCSext00DeltaBoAr;
    }

    public String getdCSext00NumWE() {
        return dCSext00NumWE;
    }

    public void setdCSext00NumWE(String dCSext00NumWE) {
        this.dCSext00NumWE = dCSext00NumWE;
    }

    public String getwT00si_x() {
        return wT00si_x;
    }

    public void setwT00si_x(String wT00si_x) {
        this.wT00si_x = wT00si_x;
    }

    public String getwT00z_tx_cur() {
        return wT00z_tx_cur;
    }

    public void setwT00z_tx_cur(String wT00z_tx_cur) {
        this.wT00z_tx_cur = wT00z_tx_cur;
    }

    public String getwT00z_sitecode() {
        return wT00z_sitecode;
    }

    public void setwT00z_sitecode(String wT00z_sitecode) {
        this.wT00z_sitecode = wT00z_sitecode;
    }

    public String getwT00z_tx_eur() {
        return wT00z_tx_eur;
    }

    public void setwT00z_tx_eur(String wT00z_tx_eur) {
        this.wT00z_tx_eur = wT00z_tx_eur;
    }

    public String getwT00z_tx_txn() {
        return wT00z_tx_txn;
    }

    public void setwT00z_tx_txn(String wT00z_tx_txn) {
        this.wT00z_tx_txn = wT00z_tx_txn;
    }

    public String getwT00tx_u() {
        return wT00tx_u;
    }

    public void setwT00tx_u(String wT00tx_u) {
        this.wT00tx_u = wT00tx_u;
    }

    public String getwT00tx_e() {
        return wT00tx_e;
    }

    public void setwT00tx_e(String wT00tx_e) {
        this.wT00tx_e = wT00tx_e;
    }

    public String getwT00tx_s() {
        return wT00tx_s;
    }

    public void setwT00tx_s(String wT00tx_s) {
        this.wT00tx_s = wT00tx_s;
    }

    public String getwT00tx_i() {
        return wT00tx_i;
    }

    public void setwT00tx_i(String wT00tx_i) {
        this.wT00tx_i = wT00tx_i;
    }

    public String getwT00tx_id() {
        return wT00tx_id;
    }

    public void setwT00tx_id(String wT00tx_id) {
        this.wT00tx_id = wT00tx_id;
    }

    public String getwT00tx_it() {
        return wT00tx_it;
    }

    public void setwT00tx_it(String wT00tx_it) {
        this.wT00tx_it = wT00tx_it;
    }

    public String getwT00seg_2() {
        return wT00seg_2;
    }

    public void setwT00seg_2(String wT00seg_2) {
        this.wT00seg_2 = wT00seg_2;
    }

    public String getdCSext00EResponse() {
        return dCSext00EResponse;
    }

    public void setdCSext00EResponse(String dCSext00EResponse) {
        this.dCSext00EResponse = dCSext00EResponse;
    }

    public String getdCSext00CCType() {
        return dCSext00CCType;
    }

    public void setdCSext00CCType(String dCSext00CCType) {
        this.dCSext00CCType = dCSext00CCType;
    }

    /**
     * Returns the text exactly as set; a caller that needs a number must parse it and handle null
     * or malformed text itself, since nothing here does.
     */
    public String getdCSext00FareAmn() {
        return dCSext00FareAmn;
    }

    public void setdCSext00FareAmn(String dCSext00FareAmn) {
        this.dCSext00FareAmn = dCSext00FareAmn;
    }

    public String getdCSext00TaxesAmn() {
        return dCSext00TaxesAmn;
    }

    public void setdCSext00TaxesAmn(String dCSext00TaxesAmn) {
        this.dCSext00TaxesAmn = dCSext00TaxesAmn;
    }

    public String getdCSext00ServFeeAmn() {
        return dCSext00ServFeeAmn;
    }

    public void setdCSext00ServFeeAmn(String dCSext00ServFeeAmn) {
        this.dCSext00ServFeeAmn = dCSext00ServFeeAmn;
    }

    public String getdCSext00NumAd() {
        return dCSext00NumAd;
    }

    public void setdCSext00NumAd(String dCSext00NumAd) {
        this.dCSext00NumAd = dCSext00NumAd;
    }

    public String getdCSext00NumYg() {
        return dCSext00NumYg;
    }

    public void setdCSext00NumYg(String dCSext00NumYg) {
        this.dCSext00NumYg = dCSext00NumYg;
    }

    public String getdCSext00NumCh() {
        return dCSext00NumCh;
    }

    public void setdCSext00NumCh(String dCSext00NumCh) {
        this.dCSext00NumCh = dCSext00NumCh;
    }

    public String getdCSext00NumIn() {
        return dCSext00NumIn;
    }

    public void setdCSext00NumIn(String dCSext00NumIn) {
        this.dCSext00NumIn = dCSext00NumIn;
    }

    public String getdCSext00FareBasis() {
        return dCSext00FareBasis;
    }

    public void setdCSext00FareBasis(String dCSext00FareBasis) {
        this.dCSext00FareBasis = dCSext00FareBasis;
    }

    public String getdCSext00ServClass() {
        return dCSext00ServClass;
    }

    public void setdCSext00ServClass(String dCSext00ServClass) {
        this.dCSext00ServClass = dCSext00ServClass;
    }

    public String getdCSext00OrdMMUserType() {
        return dCSext00OrdMMUserType;
    }

    public void setdCSext00OrdMMUserType(String dCSext00OrdMMUserType) {
        this.dCSext00OrdMMUserType = dCSext00OrdMMUserType;
    }

    public String getdCSext00OrdMMPaid() {
        return dCSext00OrdMMPaid;
    }

    public void setdCSext00OrdMMPaid(String dCSext00OrdMMPaid) {
        this.dCSext00OrdMMPaid = dCSext00OrdMMPaid;
    }

    public String getdCSext00OrdMMAward() {
        return dCSext00OrdMMAward;
    }

    public void setdCSext00OrdMMAward(String dCSext00OrdMMAward) {
        this.dCSext00OrdMMAward = dCSext00OrdMMAward;
    }

    public String getdCSext00OrdStandard() {
        return dCSext00OrdStandard;
    }

    public void setdCSext00OrdStandard(String dCSext00OrdStandard) {
        this.dCSext00OrdStandard = dCSext00OrdStandard;
    }

    public String getdCSext00tratta() {
        return dCSext00tratta;
    }

    public void setdCSext00tratta(String dCSext00tratta) {
        this.dCSext00tratta = dCSext00tratta;
    }

    public String getdCSext00SearchType() {
        return dCSext00SearchType;
    }

    public void setdCSext00SearchType(String dCSext00SearchType) {
        this.dCSext00SearchType = dCSext00SearchType;
    }

    public String getdCSext00USellingA() {
        return dCSext00USellingA;
    }

    public void setdCSext00USellingA(String dCSext00USellingA) {
        this.dCSext00USellingA = dCSext00USellingA;
    }

    public String getdCSext00USellingR() {
        return dCSext00USellingR;
    }

    public void setdCSext00USellingR(String dCSext00USellingR) {
        this.dCSext00USellingR = dCSext00USellingR;
    }

    public String getdCSext00Network() {
        return dCSext00Network;
    }

    public void setdCSext00Network(String dCSext00Network) {
        this.dCSext00Network = dCSext00Network;
    }

    public String getdCSext00DateOfTravel() {
        return dCSext00DateOfTravel;
    }

    /**
     * Stores the text as given. dCSext00DateOfTravel, dCSext00departureDate and dCSext00returnDate
     * are independent fields, so setting one never updates another.
     */
    public void setdCSext00DateOfTravel(String dCSext00DateOfTravel) {
        this.dCSext00DateOfTravel = dCSext00DateOfTravel;
    }

    public String getdCSext00Pax_leg() {
        return dCSext00Pax_leg;
    }

    public void setdCSext00Pax_leg(String dCSext00Pax_leg) {
        this.dCSext00Pax_leg = dCSext00Pax_leg;
    }

    public String getdCSext00acqtratta() {
        return dCSext00acqtratta;
    }

    public void setdCSext00acqtratta(String dCSext00acqtratta) {
        this.dCSext00acqtratta = dCSext00acqtratta;
    }

    public String getdCSext00FareYQ() {
        return dCSext00FareYQ;
    }

    public void setdCSext00FareYQ(String dCSext00FareYQ) {
        this.dCSext00FareYQ = dCSext00FareYQ;
    }

    public String getdCSext00emailreceipt() {
        return dCSext00emailreceipt;
    }

    public void setdCSext00emailreceipt(String dCSext00emailreceipt) {
        this.dCSext00emailreceipt = dCSext00emailreceipt;
    }

    /**
     * Protected, so other code builds an instance from a parcel only through CREATOR or a
     * subclass. Parcel keeps a read position, so each readString takes the next string and the
     * line order alone decides which field receives it.
     */
    protected Webtrends(Parcel in) {
        dCSext00Time = in.readString();
        dCSext00departureDate = in.readString();
        dCSext00departureDate_eu = in.readString();
        dCSext00DeltaBoToday = in.readString();
        dCSext00SolutionBrandA = in.readString();
        wT00si_n = in.readString();
        wT00Pn = in.readString();
        dCSext00SolutionBrandR = in.readString();
        dCSext00ItinType = in.readString();
        dCSext00returnDate = in.readString();
        dCSext00returnDate_eu = in.readString();
        dCSext00DeltaBoAr = in.readString();
        // Worked case: if a new field were written right after dCSext00NumWE (slot 13) but read at
        // the end here, wT00si_x would receive the new value and every later field would shift by
        // one. dCSext00emailreceipt would then hold what was written for dCSext00FareYQ, and the
        // new field would get the emailreceipt text.
        dCSext00NumWE = in.readString();
        wT00si_x = in.readString();
        wT00z_tx_cur = in.readString();
        wT00z_sitecode = in.readString();
        wT00z_tx_eur = in.readString();
        wT00z_tx_txn = in.readString();
        wT00tx_u = in.readString();
        wT00tx_e = in.readString();
        wT00tx_s = in.readString();
        wT00tx_i = in.readString();
        wT00tx_id = in.readString();
        wT00tx_it = in.readString();
        wT00seg_2 = in.readString();
        // The 26th read, matching dCSext00EResponse as the 26th write; the wT00 run read just
        // above must stay at slots 14 to 25 for this to hold.
        dCSext00EResponse = in.readString();
        dCSext00CCType = in.readString();
        dCSext00FareAmn = in.readString();
        dCSext00TaxesAmn = in.readString();
        dCSext00ServFeeAmn = in.readString();
        dCSext00NumAd = in.readString();
        dCSext00NumYg = in.readString();
        dCSext00NumCh = in.readString();
        dCSext00NumIn = in.readString();
        dCSext00FareBasis = in.readString();
        dCSext00ServClass = in.readString();
        dCSext00OrdMMUserType = in.readString();
        dCSext00OrdMMPaid = in.readString();
        dCSext00OrdMMAward = in.readString();
        dCSext00OrdStandard = in.readString();
        dCSext00tratta = in.readString();
        dCSext00SearchType = in.readString();
        dCSext00USellingA = in.readString();
        dCSext00USellingR = in.readString();
        dCSext00Network = in.readString();
        dCSext00DateOfTravel = in.readString();
        dCSext00Pax_leg = in.readString();
        dCSext00acqtratta = in.readString();
        dCSext00FareYQ = in.readString();
        // Slot 50, the last read. A field appended to the class should be read after this line and
        // written after dCSext00emailreceipt in writeToParcel, which keeps slots 1 to 50 where
        // they are.
        dCSext00emailreceipt = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(dCSext00Time);
        dest.writeString(dCSext00departureDate);
        dest.writeString(dCSext00departureDate_eu);
        dest.writeString(dCSext00DeltaBoToday);
        dest.writeString(dCSext00SolutionBrandA);
        dest.writeString(wT00si_n);
        dest.writeString(wT00Pn);
        dest.writeString(dCSext00SolutionBrandR);
        dest.writeString(dCSext00ItinType);
        dest.writeString(dCSext00returnDate);
        dest.writeString(dCSext00returnDate_eu);
        dest.writeString(dCSext00DeltaBoAr);
        dest.writeString(dCSext00NumWE);
        dest.writeString(wT00si_x);
        dest.writeString(wT00z_tx_cur);
        dest.writeString(wT00z_sitecode);
        dest.writeString(wT00z_tx_eur);
        dest.writeString(wT00z_tx_txn);
        dest.writeString(wT00tx_u);
        dest.writeString(wT00tx_e);
        dest.writeString(wT00tx_s);
        dest.writeString(wT00tx_i);
        dest.writeString(wT00tx_id);
        dest.writeString(wT00tx_it);
        // The switch from wT00 names to dCSext00 names at this point must match the constructor,
        // where dCSext00EResponse is also the 26th value read.
        dest.writeString(wT00seg_2);
        dest.writeString(dCSext00EResponse);
        dest.writeString(dCSext00CCType);
        dest.writeString(dCSext00FareAmn);
        dest.writeString(dCSext00TaxesAmn);
        dest.writeString(dCSext00ServFeeAmn);
        dest.writeString(dCSext00NumAd);
        dest.writeString(dCSext00NumYg);
        dest.writeString(dCSext00NumCh);
        dest.writeString(dCSext00NumIn);
        dest.writeString(dCSext00FareBasis);
        dest.writeString(dCSext00ServClass);
        dest.writeString(dCSext00OrdMMUserType);
        dest.writeString(dCSext00OrdMMPaid);
        dest.writeString(dCSext00OrdMMAward);
        dest.writeString(dCSext00OrdStandard);
        dest.writeString(dCSext00tratta);
        dest.writeString(dCSext00SearchType);
        dest.writeString(dCSext00USellingA);
        dest.writeString(dCSext00USellingR);
        dest.writeString(dCSext00Network);
        dest.writeString(dCSext00DateOfTravel);
        dest.writeString(dCSext00Pax_leg);
        dest.writeString(dCSext00acqtratta);
        dest.writeString(dCSext00FareYQ);
        // The final write, slot 50. The number of writes here must equal the number of reads in
        // the Parcel constructor; otherwise anything written after this object in the same parcel
        // would be read out of step.
        dest.writeString(dCSext00emailreceipt);
    }
}
