/*
 * Root of a flight-search result: lists of direct (Volo) and connecting (VoloScalo) flights,
 * ribbon data, summary, selection, territorial-continuity info, warnings, area and an Adb
 * analytics object. All of it travels through one Parcel via writeToParcel and the protected
 * constructor, which handle the base class's part first and then twelve items in the same order.
 * Nested objects are rebuilt with their own class loaders, and the two flight lists with
 * Volo.CREATOR and VoloScalo.CREATOR.
 */
package com.quanevo.mobile.model.quanevo.booking.cercavoli;

import app.model.ReflectiveParcelable;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanevo.mobile.model.quanevo.analytics.Adb;

import java.util.ArrayList;
import java.util.List;

public class Root extends ReflectiveParcelable implements Parcelable {

    public Root() {
    }

    /**
     * Starts with fixed default text that setCovidFreeMessage or a parcel read replaces. The text
     * is parcelled even when left unchanged.
     */
    private String covidFreeMessage = "Lorem ipsum dolor sit amet, consectetur adipiscing elit. Ut eget risus quis massa efficitur semper at sit amet massa. Aliquam vestibulum suscipit aliquet. Maecenas auctor placerat orci non sagittis. Vestibulum ligula dui, convallis et pulvinar et, tincidunt sed leo. Maecenas non velit vel velit scelerisque viverra. Quisque accumsan velit nec cursus fermentum. Curabitur porta elit eu congue efficitur. Integer tincidunt nunc purus, sed auctor ex dictum non. Aliquam convallis tempor dignissim. Donec justo arcu, elementum vel libero vel, elementum euismod dolor.";
    public String getCovidFreeMessage() {
        return covidFreeMessage;
    }

    public void setCovidFreeMessage(String covidFreeMessage) {
        this.covidFreeMessage = covidFreeMessage;
    }

    /**
     * Starts empty, so getVolidiretti is non-null on a new instance. setVolidiretti can still
     * store null, and a null list stays null through a parcel.
     */
    private List<Volo> volidiretti = new ArrayList<Volo>();

    private List<VoloScalo> voliscali = new ArrayList<VoloScalo>();

    private RibbonData ribbonData;

    /**
     * An object distinct from the continuitaterritoriale string below; both are parcelled.
     */
    private NuovaContinuitaTerritoriale nuovacontinuitaterritoriale;

    public NuovaContinuitaTerritoriale getNuovaContinuitaTerritoriale() {
        return nuovacontinuitaterritoriale;
    }

    public void setNuovaContinuitaTerritoriale(NuovaContinuitaTerritoriale nuovacontinuitaterritoriale) {
        this.nuovacontinuitaterritoriale = nuovacontinuitaterritoriale;
    }

    private String genericWarning;

    public String getGenericWarning() {
        return genericWarning;
    }

    public void setGenericWarning(String genericWarning) {
        this.genericWarning = genericWarning;
    }

    private String continuitaterritoriale;

    public String getContinuitaterritoriale() {
        return continuitaterritoriale;
    }

    public void setContinuitaterritoriale(String continuitaterritoriale) {
        this.continuitaterritoriale = continuitaterritoriale;
    }

    private String youthfaresnotfound;

    public String getYouthfaresnotfound() {
        return youthfaresnotfound;
    }

    public void setYouthfaresnotfound(String youthfaresnotfound) {
        this.youthfaresnotfound = youthfaresnotfound;
    }

    private Summary summary;

    private Selezione selezione;

    public Selezione getSelezione() {
        return selezione;
    }

    public void setSelezione(Selezione selezione) {
        this.selezione = selezione;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<Volo> getVolidiretti() {
        return volidiretti;
    }

    public void setVolidiretti(List<Volo> volidiretti) {
        this.volidiretti = volidiretti;
    }

    public List<VoloScalo> getVoliscali() {
        return voliscali;
    }

    public void setVoliscali(List<VoloScalo> voliscali) {
        this.voliscali = voliscali;
    }

    public RibbonData getRibbonData() {
        return ribbonData;
    }

    public void setRibbonData(RibbonData ribbonData) {
        this.ribbonData = ribbonData;
    }

    public Summary getSummary() {
        return summary;
    }

    public void setSummary(Summary summary) {
        this.summary = summary;
    }

    private String area;

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    private Adb adb;

    public Adb getAdb() {
        return adb;
    }

    public void setAdb(Adb adb) {
        this.adb = adb;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base class's part is written before any field, matching super(in) in the
        // constructor.
        super.writeToParcel(dest, flags);
        // Same order as read in Root(Parcel)
        dest.writeParcelable(adb, flags);
        dest.writeParcelable(ribbonData, flags);
        dest.writeString(youthfaresnotfound);
        dest.writeString(continuitaterritoriale);
        dest.writeString(genericWarning);
        dest.writeParcelable(summary, flags);
        dest.writeParcelable(selezione, flags);
        dest.writeString(area);
        // The two flight lists are written as typed lists: an empty list reads back empty, and a
        // null list reads back null.
        dest.writeTypedList(volidiretti);
        dest.writeTypedList(voliscali);
        dest.writeString(covidFreeMessage);
        // Written last. A new item must go at the same position in both this method and
        // Root(Parcel).
        dest.writeParcelable(nuovacontinuitaterritoriale, flags);
    }

    /**
     * Each read matches the write at the same position. Reading a nested object with the wrong
     * class loader, or out of order, would misread every later item.
     */
    protected Root(Parcel in) {
        super(in);
        adb = in.readParcelable(Adb.class.getClassLoader());
        ribbonData = in.readParcelable(RibbonData.class.getClassLoader());
        youthfaresnotfound = in.readString();
        continuitaterritoriale = in.readString();
        genericWarning = in.readString();
        summary = in.readParcelable(Summary.class.getClassLoader());
        selezione = in.readParcelable(Selezione.class.getClassLoader());
        area = in.readString();
        // createTypedArrayList returns new ArrayLists, which replace the initial empty lists.
        volidiretti = in.createTypedArrayList(Volo.CREATOR);
        voliscali = in.createTypedArrayList(VoloScalo.CREATOR);
        covidFreeMessage = in.readString();
        nuovacontinuitaterritoriale = in.readParcelable(NuovaContinuitaTerritoriale.class.getClassLoader());
    }

    /**
     * Lets the framework and enclosing parcels rebuild a Root through the protected constructor.
     */
    public static final Creator<Root> CREATOR = new Creator<Root>() {
        @Override
        public Root createFromParcel(Parcel in) {
            return new Root(in);
        }

        @Override
        public Root[] newArray(int size) {
            return new Root[size];
        }
    };
}
