/*
 * Groups a FieldHeader with a list of Field entries and moves them through an Android Parcel.
 * writeToParcel writes the header with writeParcelable and then the list as a typed list. The
 * Parcel constructor reads them back in that order, using the header's class loader and
 * Field.CREATOR.
 */
package com.quanevo.mobile.model.quanevo.checkin.checkinConfirm;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanevo.mobile.model.quanevo.QuanevoBOBaseBean;

import java.util.List;

public class FieldSet extends QuanevoBOBaseBean implements Parcelable {
    private FieldHeader fieldHeader;
    private List<Field> fields;

    public FieldHeader getFieldHeader() {
        return fieldHeader;
    }

    public void setFieldHeader(FieldHeader fieldHeader) {
        this.fieldHeader = fieldHeader;
    }

    public List<Field> getFields() {
        return fields;
    }

    public void setFields(List<Field> fields) {
        this.fields = fields;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(fieldHeader, flags);
        // A typed list stores no class name per element, so reading it back depends on
        // Field.CREATOR. A null list is written as a null marker and comes back as null.
        dest.writeTypedList(fields);
    }

    public FieldSet() {}

    protected FieldSet(Parcel in) {
        fieldHeader = in.readParcelable(FieldHeader.class.getClassLoader());
        fields = in.createTypedArrayList(Field.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FieldSet> CREATOR = new Creator<FieldSet>() {
        @Override
        public FieldSet createFromParcel(Parcel in) {
            return new FieldSet(in);
        }

        @Override
        public FieldSet[] newArray(int size) {
            return new FieldSet[size];
        }
    };
}
