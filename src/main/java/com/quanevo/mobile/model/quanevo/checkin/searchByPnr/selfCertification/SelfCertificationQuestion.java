/*
 * Models a self-certification question as a tree: relatedQuestions holds child questions of the
 * same type, and the Parcel code writes and reads it recursively through CREATOR. The type enum
 * crosses the Parcel as its constant name, mandatory as a nullable boxed value, and every other
 * field as a string. Write and read order must match field for field.
 */
package com.quanevo.mobile.model.quanevo.checkin.searchByPnr.selfCertification;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * A self-certification question of a PNR: how it is answered (type), whether it must be, the
 * message shown when it is missing, and the questions that depend on it (referenceID is the
 * parent's id, set by the app).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SelfCertificationQuestion implements Parcelable {

    @JsonProperty("id")
    public String id;
    @JsonProperty("questionId")
    public String questionId;
    @JsonProperty("type")
    public SelfCertificationQuestionType type;
    /**
     * A boxed Boolean, so "not sent" (null) stays distinct from false.
     */
    @JsonProperty("mandatory")
    public Boolean mandatory;
    @JsonProperty("message")
    public String message;
    @JsonProperty("relatedQuestions")
    public List<SelfCertificationQuestion> relatedQuestions;
    @JsonProperty("referenceID")
    public String referenceID;

    public SelfCertificationQuestion() {
    }

    protected SelfCertificationQuestion(Parcel in) {
        id = in.readString();
        questionId = in.readString();
        // The enum is stored by name; null is kept as null instead of being passed to valueOf.
        String typeName = in.readString();
        // valueOf throws IllegalArgumentException for a name with no matching constant, so
        // renaming a constant breaks any Parcel written before the rename.
        type = typeName == null ? null : SelfCertificationQuestionType.valueOf(typeName);
        // readValue restores null, true or false as it was written by writeValue, which a
        // primitive read could not do.
        mandatory = (Boolean) in.readValue(Boolean.class.getClassLoader());
        message = in.readString();
        // Rebuilds children with this class's own CREATOR, recursing once per nesting level. A
        // null list written by writeTypedList comes back as null, not as an empty list.
        relatedQuestions = in.createTypedArrayList(SelfCertificationQuestion.CREATOR);
        referenceID = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(questionId);
        // Writes the constant name, e.g. PICKER, or null, to match the valueOf branch in the
        // Parcel constructor.
        dest.writeString(type == null ? null : type.name());
        dest.writeValue(mandatory);
        dest.writeString(message);
        // Each child is written with its own writeToParcel, so the whole subtree travels inside
        // this one Parcel.
        dest.writeTypedList(relatedQuestions);
        dest.writeString(referenceID);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SelfCertificationQuestion> CREATOR = new Creator<SelfCertificationQuestion>() {
        @Override
        public SelfCertificationQuestion createFromParcel(Parcel in) {
            return new SelfCertificationQuestion(in);
        }

        @Override
        public SelfCertificationQuestion[] newArray(int size) {
            return new SelfCertificationQuestion[size];
        }
    };
}
