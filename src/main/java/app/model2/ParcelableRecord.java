/*
 * A code and label pair that travels through Parcels. The superclass's data is written first, then
 * code and label, and CREATOR reads them back through the Parcel constructor.
 */
package app.model2;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.ReflectiveParcelable;

public class ParcelableRecord extends ReflectiveParcelable implements Parcelable {
    private String label;
    private String code;


    public String getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Must match the read order in the constructor, code then label. Swapping either side
        // silently swaps the two values.
        dest.writeString(code);
        dest.writeString(label);
    }


    public static final Creator<ParcelableRecord> CREATOR
            = new Creator<ParcelableRecord>() {
        public ParcelableRecord createFromParcel(Parcel in) {
            return new ParcelableRecord(in);
        }

        public ParcelableRecord[] newArray(int size) {
            return new ParcelableRecord[size];
        }
    };

    protected ParcelableRecord(Parcel in) {
        super(in);
        code = in.readString();
        label = in.readString();

    }

    /**
     * Leaves code and label null until a Parcel supplies them.
     */
    public ParcelableRecord() {

    }

    @Override
    public int describeContents() {
        return 0;
    }
}
