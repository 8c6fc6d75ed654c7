/*
 * Holds one passenger's data as read by Jackson from JSON, with each field tied to its JSON key by
 * @JsonProperty, and can be passed between Android components as a Parcelable. It also carries
 * screen state (showDetails, passNumberInList, actualSeat, selfCertificationRequired) that is
 * never written to the Parcel, so a copy rebuilt through CREATOR has false, 0, null and false
 * there. writeToParcel and the Parcel constructor write and read the same fields in the same
 * order, and any field added to one must go in at the same position in the other. hasInfant and
 * isChild derive simple flags from the mapped fields.
 */
package com.quanevo.mobile.model.quanevo.checkin.searchByPnr;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanevo.mobile.model.quanevo.checkin.seatMap.response.Seat;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ignoreUnknown makes Jackson skip JSON keys that have no matching property instead of failing the
 * whole parse, so extra keys in a response do not break reading.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Passenger implements Parcelable {

    /**
     * Starts as an empty list, not null, because the Parcel constructor fills it with readList,
     * which needs an existing list; the full constructor or a JSON null can still replace it with
     * null.
     */
    @JsonProperty("frequentFlyer")
    public List<FrequentFlyer> frequentFlyer = new ArrayList<>();

    /**
     * Unlike the lists around it this one starts null, so the Parcel constructor has to create a
     * list before reading into it.
     */
    @JsonProperty("documents")
    public List<Document> documents = null;
    @JsonProperty("documentRequired")
    public List<DocumentRequired> documentRequired = new ArrayList<>();
    @JsonProperty("adultDocumentsS")
    public List<AdultDocuments> adultDocumentsS = new ArrayList<>();
    @JsonProperty("infantDocumentsS")
    public List<InfantDocuments> infantDocumentsS = new ArrayList<>();
    @JsonProperty("emd")
    public List<Emd> emd = new ArrayList<>();
    /**
     * Written with writeMap and read back with readHashMap, so a null map stays null after a
     * Parcel round trip and an empty map comes back as an empty HashMap.
     */
    @JsonProperty("selfCertification")
    public Map<String, String> selfCertification = new HashMap<>();

    /**
     * Screen state that neither constructor sets and writeToParcel leaves out; a Passenger rebuilt
     * from a Parcel has false here.
     */
    @JsonIgnoreProperties
    private boolean showDetails = false;
    /**
     * Left out of the Parcel, so it reads 0 after a round trip until setPassNumberInList is called
     * again.
     */
    @JsonIgnoreProperties
    private int passNumberInList;
    /**
     * Left out of the Parcel, so it is null after a round trip until setActualSeat is called
     * again.
     */
    @JsonIgnoreProperties
    private Seat actualSeat;
    /**
     * Public but not parcelled, so it falls back to false whenever a Passenger is rebuilt from a
     * Parcel.
     */
    @JsonIgnoreProperties
    public boolean selfCertificationRequired = false;

    @JsonProperty("passengerID")
    public String passengerID;
    @JsonProperty("checkInLimited")
    public Boolean checkInLimited;
    @JsonProperty("checkInComplete")
    public Boolean checkInComplete;
    @JsonProperty("nome")
    public String nome;
    @JsonProperty("cognome")
    public String cognome;
    @JsonProperty("bookingClass")
    public String bookingClass;
    @JsonProperty("postoAssegnato")
    public Boolean postoAssegnato;
    @JsonProperty("numeroPostoAssegnato")
    public String numeroPostoAssegnato;
    @JsonProperty("gender")
    public String gender;
    @JsonProperty("airline")
    public String airline;
    @JsonProperty("nationality")
    public String nationality;
    @JsonProperty("residence")
    public String residence;
    @JsonProperty("address")
    public String address;
    @JsonProperty("city")
    public String city;
    @JsonProperty("state")
    public String state;
    @JsonProperty("zipCode")
    public String zipCode;
    @JsonProperty("codeFFchanged")
    public String codeFFchanged;
    @JsonProperty("numberFFchanged")
    public String numberFFchanged;
    @JsonProperty("isChanged")
    public Boolean isChanged;
    @JsonProperty("ticketStatus")
    public String ticketStatus;
    @JsonProperty("ticket")
    public String ticket;
    @JsonProperty("passengerType")
    public String passengerType;
    @JsonProperty("adultDocumentsSRequired")
    public Boolean adultDocumentsSRequired;
    @JsonProperty("infantDocumentsSRequired")
    public Boolean infantDocumentsSRequired;

    @JsonProperty("adultDocumentOther")
    public List<AdultDocumentOther> adultDocumentOther;

    @JsonProperty("adultDocumentOtherRequired")
    public Boolean adultDocumentOtherRequired;

    @JsonProperty("infantDocumentOtherRequired")
    public Boolean infantDocumentOtherRequired;

    @JsonProperty("infantDocumentOther")
    public InfantDocumentOther infantDocumentOther;

    @JsonProperty("adultResidentDocumentRequired")
    public Boolean adultResidentDocumentRequired;

    @JsonProperty("adultResidentDocument")
    public AdultResidentDocument adultResidentDocument;

    @JsonProperty("infantResidentDocumentRequired")
    public Boolean infantResidentDocumentRequired;

    @JsonProperty("infantResidentDocument")
    public InfantResidentDocument infantResidentDocument;

    @JsonProperty("adultDestinationDocumentRequired")
    public Boolean adultDestinationDocumentRequired;

    @JsonProperty("adultDestinationDocument")
    public AdultDestinationDocument adultDestinationDocument;

    @JsonProperty("infantDestinationDocumentRequired")
    public Boolean infantDestinationDocumentRequired;

    @JsonProperty("infantDestinationDocument")
    public InfantDestinationDocument infantDestinationDocument;

    @JsonProperty("adultDocVRequired")
    public Boolean adultDocVRequired;

    @JsonProperty("infantDocVRequired")
    public Boolean infantDocVRequired;

    @JsonProperty("webCheckInDeepLink")
    public String webCheckInDeepLink;

    @JsonProperty("checkinOnExternalSite")
    public String checkinOnExternalSite;

    @JsonProperty("infantLastName")
    public String infantLastName;
    @JsonProperty("infantFirstName")
    public String infantFirstName;
    @JsonProperty("tierLevel")
    public String tierLevel;
    @JsonProperty("employee")
    public Boolean employee;
    @JsonProperty("cotiPAX")
    public Boolean cotiPAX;
    @JsonProperty("specialRequest")
    public Boolean specialRequest;
    @JsonProperty("notClear")
    public Boolean notClear;
    @JsonProperty("selectee")
    public Boolean selectee;
    /**
     * The JSON key is dhsKnown while the field is isDhsKnown; the annotation keeps the two tied.
     */
    @JsonProperty("dhsKnown")
    public Boolean isDhsKnown;
    /**
     * The JSON key begins with a capital Q and the annotation matches it exactly, so a lowercase
     * key would not bind here.
     */
    @JsonProperty("Questionario")
    public Boolean questionario;
    @JsonProperty("seatmapDenied")
    public Boolean seatmapDenied;

    /**
     * Used by Jackson, which then sets only the fields whose keys appear in the JSON; absent lists
     * keep their initial values, empty for most, null for documents and adultDocumentOther.
     */
    public Passenger() {
    }

    /**
     * Assigns every JSON-mapped field from its argument, replacing the default empty lists and
     * map, so a null argument leaves that field null; the screen-state fields keep their defaults.
     */
    public Passenger(String passengerID, Boolean checkInLimited, Boolean checkInComplete, String nome, String cognome, String bookingClass, Boolean postoAssegnato, String numeroPostoAssegnato, String gender, List<FrequentFlyer> frequentFlyer, String airline, String nationality, String residence, String address, String city, String state, String zipCode, List<Document> documents, List<DocumentRequired> documentRequired, String codeFFchanged, String numberFFchanged, Boolean isChanged, String ticketStatus, String ticket, String passengerType, Boolean adultDocumentsSRequired, List<AdultDocuments> adultDocumentsS, Boolean infantDocumentsSRequired, List<InfantDocuments> infantDocumentsS, Boolean adultDocumentOtherRequired, List<AdultDocumentOther> adultDocumentOther, Boolean infantDocumentOtherRequired, InfantDocumentOther infantDocumentOther, Boolean adultResidentDocumentRequired, AdultResidentDocument adultResidentDocument, Boolean infantResidentDocumentRequired, InfantResidentDocument infantResidentDocument, Boolean adultDestinationDocumentRequired, AdultDestinationDocument adultDestinationDocument, Boolean infantDestinationDocumentRequired, InfantDestinationDocument infantDestinationDocument, Boolean adultDocVRequired, Boolean infantDocVRequired, String webCheckInDeepLink, String checkinOnExternalSite, String infantLastName, String infantFirstName, String tierLevel, List<Emd> emd, Boolean employee, Boolean cotiPAX, Boolean specialRequest, Boolean notClear, Boolean selectee, Boolean isDhsKnown, Map<String, String> selfCertification, Boolean questionario, Boolean seatmapDenied) {
        this.passengerID = passengerID;
        this.checkInLimited = checkInLimited;
        this.checkInComplete = checkInComplete;
        this.nome = nome;
        this.cognome = cognome;
        this.bookingClass = bookingClass;
        this.postoAssegnato = postoAssegnato;
        this.numeroPostoAssegnato = numeroPostoAssegnato;
        this.gender = gender;
        this.frequentFlyer = frequentFlyer;
        this.airline = airline;
        this.nationality = nationality;
        this.residence = residence;
        this.address = address;
        this.city = city;
        this.state = state;
        this.zipCode = zipCode;
        this.documents = documents;
        this.documentRequired = documentRequired;
        this.codeFFchanged = codeFFchanged;
        this.numberFFchanged = numberFFchanged;
        this.isChanged = isChanged;
        this.ticketStatus = ticketStatus;
        this.ticket = ticket;
        this.passengerType = passengerType;
        this.adultDocumentsSRequired = adultDocumentsSRequired;
        this.adultDocumentsS = adultDocumentsS;
        this.infantDocumentsSRequired = infantDocumentsSRequired;
        this.infantDocumentsS = infantDocumentsS;
        this.adultDocumentOtherRequired = adultDocumentOtherRequired;
        this.adultDocumentOther = adultDocumentOther;
        this.infantDocumentOtherRequired = infantDocumentOtherRequired;
        this.infantDocumentOther = infantDocumentOther;
        this.adultResidentDocumentRequired = adultResidentDocumentRequired;
        this.adultResidentDocument = adultResidentDocument;
        this.infantResidentDocumentRequired = infantResidentDocumentRequired;
        this.infantResidentDocument = infantResidentDocument;
        this.adultDestinationDocumentRequired = adultDestinationDocumentRequired;
        this.adultDestinationDocument = adultDestinationDocument;
        this.infantDestinationDocumentRequired = infantDestinationDocumentRequired;
        this.infantDestinationDocument = infantDestinationDocument;
        this.adultDocVRequired = adultDocVRequired;
        this.infantDocVRequired = infantDocVRequired;
        this.webCheckInDeepLink = webCheckInDeepLink;
        this.checkinOnExternalSite = checkinOnExternalSite;
        this.infantLastName = infantLastName;
        this.infantFirstName = infantFirstName;
        this.tierLevel = tierLevel;
        this.emd = emd;
        this.employee = employee;
        this.cotiPAX = cotiPAX;
        this.specialRequest = specialRequest;
        this.notClear = notClear;
        this.selectee = selectee;
        this.isDhsKnown = isDhsKnown;
        this.selfCertification = selfCertification;
        this.questionario = questionario;
        this.seatmapDenied = seatmapDenied;
    }

    public boolean isShowDetails() {
        return showDetails;
    }

    public void setShowDetails(boolean showDetails) {
        this.showDetails = showDetails;
    }

    public int getPassNumberInList() {
        return passNumberInList;
    }

    public void setPassNumberInList(int passNumberInList) {
        this.passNumberInList = passNumberInList;
    }

    public Seat getActualSeat() {
        return actualSeat;
    }

    public void setActualSeat(Seat actualSeat) {
        this.actualSeat = actualSeat;
    }

    /**
     * True only when both infant names are non-null and non-empty; for example a set
     * infantFirstName with infantLastName equal to "" gives false, while a name of a single space
     * counts as present.
     */
    public Boolean hasInfant() {
        return infantFirstName != null &&
                !infantFirstName.equals("") &&
                infantLastName != null &&
                !infantLastName.equals("");
    }

    /**
     * Compares passengerType with CHD ignoring case, so "chd" or "Chd" give true; passengerType
     * must be non-null, since a null value throws NullPointerException here.
     */
    public Boolean isChild() {
        return passengerType.equalsIgnoreCase("CHD");
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; one read out of step shifts
     * every later read onto the wrong value and usually fails on a cast.
     */
    protected Passenger(Parcel in) {
        passengerID = (String) in.readValue(String.class.getClassLoader());
        checkInLimited = (Boolean) in.readValue(Boolean.class.getClassLoader());
        checkInComplete = (Boolean) in.readValue(Boolean.class.getClassLoader());
        nome = (String) in.readValue(String.class.getClassLoader());
        cognome = (String) in.readValue(String.class.getClassLoader());
        bookingClass = (String) in.readValue(String.class.getClassLoader());
        postoAssegnato = (Boolean) in.readValue(Boolean.class.getClassLoader());
        numeroPostoAssegnato = (String) in.readValue(String.class.getClassLoader());
        gender = (String) in.readValue(String.class.getClassLoader());
        // readList appends into the list made by the field initializer, which runs before this
        // constructor body.
        in.readList(frequentFlyer, FrequentFlyer.class.getClassLoader());
        airline = (String) in.readValue(String.class.getClassLoader());
        nationality = (String) in.readValue(String.class.getClassLoader());
        residence = (String) in.readValue(String.class.getClassLoader());
        address = (String) in.readValue(String.class.getClassLoader());
        city = (String) in.readValue(String.class.getClassLoader());
        state = (String) in.readValue(String.class.getClassLoader());
        zipCode = (String) in.readValue(String.class.getClassLoader());
        // documents starts null, so a list is made here first; a null list written by writeList is
        // read back as this empty list, not as null.
        documents = new ArrayList<>();
        in.readList(documents, Document.class.getClassLoader());
        in.readList(documentRequired, DocumentRequired.class.getClassLoader());
        codeFFchanged = (String) in.readValue(String.class.getClassLoader());
        numberFFchanged = (String) in.readValue(String.class.getClassLoader());
        isChanged = (Boolean) in.readValue(Boolean.class.getClassLoader());
        ticketStatus = (String) in.readValue(String.class.getClassLoader());
        ticket = (String) in.readValue(String.class.getClassLoader());
        passengerType = (String) in.readValue(String.class.getClassLoader());
        adultDocumentsSRequired = (Boolean) in.readValue(Boolean.class.getClassLoader());
        in.readList(adultDocumentsS, AdultDocuments.class.getClassLoader());
        infantDocumentsSRequired = (Boolean) in.readValue(Boolean.class.getClassLoader());
        in.readList(infantDocumentsS, InfantDocuments.class.getClassLoader());
        adultDocumentOtherRequired = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // Same reason as for documents: adultDocumentOther has no initializer, and a null written
        // for it comes back as an empty list.
        adultDocumentOther = new ArrayList<>();
        in.readList(adultDocumentOther, AdultDocumentOther.class.getClassLoader());
        infantDocumentOtherRequired = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // readValue restores the object using the type tag that writeValue stored, or null if null
        // was written; the cast relies on this slot matching the same field in writeToParcel.
        infantDocumentOther = (InfantDocumentOther) in.readValue(InfantDocumentOther.class.getClassLoader());
        adultResidentDocumentRequired = (Boolean) in.readValue(Boolean.class.getClassLoader());
        adultResidentDocument = (AdultResidentDocument) in.readValue(AdultResidentDocument.class.getClassLoader());
        infantResidentDocumentRequired = (Boolean) in.readValue(Boolean.class.getClassLoader());
        infantResidentDocument = (InfantResidentDocument) in.readValue(InfantResidentDocument.class.getClassLoader());
        adultDestinationDocumentRequired = (Boolean) in.readValue(Boolean.class.getClassLoader());
        adultDestinationDocument = (AdultDestinationDocument) in.readValue(AdultDestinationDocument.class.getClassLoader());
        infantDestinationDocumentRequired = (Boolean) in.readValue(Boolean.class.getClassLoader());
        infantDestinationDocument = (InfantDestinationDocument) in.readValue(InfantDestinationDocument.class.getClassLoader());
        adultDocVRequired = (Boolean) in.readValue(Boolean.class.getClassLoader());
        infantDocVRequired = (Boolean) in.readValue(Boolean.class.getClassLoader());
        webCheckInDeepLink = (String) in.readValue(String.class.getClassLoader());
        checkinOnExternalSite = (String) in.readValue(String.class.getClassLoader());
        infantLastName = (String) in.readValue(String.class.getClassLoader());
        infantFirstName = (String) in.readValue(String.class.getClassLoader());
        tierLevel = (String) in.readValue(String.class.getClassLoader());
        // emd is filled in place like the other initialized lists, so it must not be set to null
        // before this read.
        in.readList(emd, Emd.class.getClassLoader());
        employee = (Boolean) in.readValue(Boolean.class.getClassLoader());
        cotiPAX = (Boolean) in.readValue(Boolean.class.getClassLoader());
        specialRequest = (Boolean) in.readValue(Boolean.class.getClassLoader());
        notClear = (Boolean) in.readValue(Boolean.class.getClassLoader());
        selectee = (Boolean) in.readValue(Boolean.class.getClassLoader());
        isDhsKnown = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // The map was written by writeMap in writeToParcel; readHashMap returns null when a null
        // map was written.
        selfCertification = in.readHashMap(HashMap.class.getClassLoader());
        questionario = (Boolean) in.readValue(Boolean.class.getClassLoader());
        seatmapDenied = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    /**
     * Single values go through writeValue, which stores a type tag before each value and accepts
     * null; lists go through writeList, which writes each element the same way, so every element
     * must be a kind of object Parcel can write.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(passengerID);
        dest.writeValue(checkInLimited);
        dest.writeValue(checkInComplete);
        dest.writeValue(nome);
        dest.writeValue(cognome);
        dest.writeValue(bookingClass);
        dest.writeValue(postoAssegnato);
        dest.writeValue(numeroPostoAssegnato);
        dest.writeValue(gender);
        dest.writeList(frequentFlyer);
        dest.writeValue(airline);
        dest.writeValue(nationality);
        dest.writeValue(residence);
        dest.writeValue(address);
        dest.writeValue(city);
        dest.writeValue(state);
        dest.writeValue(zipCode);
        // A null list here is written as a -1 length, which is why the Parcel constructor ends up
        // with an empty list for it.
        dest.writeList(documents);
        dest.writeList(documentRequired);
        dest.writeValue(codeFFchanged);
        dest.writeValue(numberFFchanged);
        dest.writeValue(isChanged);
        dest.writeValue(ticketStatus);
        dest.writeValue(ticket);
        dest.writeValue(passengerType);
        dest.writeValue(adultDocumentsSRequired);
        dest.writeList(adultDocumentsS);
        dest.writeValue(infantDocumentsSRequired);
        dest.writeList(infantDocumentsS);
        dest.writeValue(adultDocumentOtherRequired);
        dest.writeList(adultDocumentOther);
        dest.writeValue(infantDocumentOtherRequired);
        dest.writeValue(infantDocumentOther);
        dest.writeValue(adultResidentDocumentRequired);
        dest.writeValue(adultResidentDocument);
        dest.writeValue(infantResidentDocumentRequired);
        dest.writeValue(infantResidentDocument);
        dest.writeValue(adultDestinationDocumentRequired);
        dest.writeValue(adultDestinationDocument);
        dest.writeValue(infantDestinationDocumentRequired);
        dest.writeValue(infantDestinationDocument);
        dest.writeValue(adultDocVRequired);
        dest.writeValue(infantDocVRequired);
        dest.writeValue(webCheckInDeepLink);
        dest.writeValue(checkinOnExternalSite);
        dest.writeValue(infantLastName);
        dest.writeValue(infantFirstName);
        dest.writeValue(tierLevel);
        dest.writeList(emd);
        dest.writeValue(employee);
        dest.writeValue(cotiPAX);
        dest.writeValue(specialRequest);
        dest.writeValue(notClear);
        dest.writeValue(selectee);
        dest.writeValue(isDhsKnown);
        // writeMap stores the String keys and values in one map block that readHashMap reads back
        // as a HashMap.
        dest.writeMap(selfCertification);
        dest.writeValue(questionario);
        dest.writeValue(seatmapDenied);
    }

    @Override
    public int describeContents() {
        // 0 because nothing written here is a file descriptor.
        return 0;
    }

    /**
     * Android uses this to rebuild Passenger objects, or arrays of them, from a Parcel; the Parcel
     * constructor does the actual field reads.
     */
    public static final Creator<Passenger> CREATOR = new Creator<Passenger>() {
        @Override
        public Passenger createFromParcel(Parcel in) {
            return new Passenger(in);
        }

        @Override
        public Passenger[] newArray(int size) {
            // Returns an array of the given size holding only nulls, for the Parcel code to fill.
            return new Passenger[size];
        }
    };
}
