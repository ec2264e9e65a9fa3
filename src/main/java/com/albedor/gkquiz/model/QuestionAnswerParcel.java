/*
 * Wraps a QuestionAnswer so it can pass through a Parcel. writeToParcel writes the id as an int
 * and then the value as a string. CREATOR reads those two fields back in the same order and builds
 * a new QuestionAnswer from them.
 */
package com.albedor.gkquiz.model;

import android.os.Parcel;
import android.os.Parcelable;

import nz.zalrilio.paperparcel.TypedParcelable;

/**
 * This class both represents a custom Android {@link Parcelable} as well as a factory for
 * them.
 */
public final class QuestionAnswerParcel implements TypedParcelable<QuestionAnswer> {

    public static final Parcelable.Creator<QuestionAnswerParcel> CREATOR = new Parcelable.Creator<QuestionAnswerParcel>() {
        @Override public QuestionAnswerParcel createFromParcel(Parcel in) {
            // Reads must follow the write order in writeToParcel exactly; swapping them would read
            // the string slot as an int and the int slot as a string.
            int outId = in.readInt();
            String outValue = in.readString();
            QuestionAnswer data = new QuestionAnswer(outId, outValue);
            return new QuestionAnswerParcel(data);
        }

        @Override public QuestionAnswerParcel[] newArray(int size) {
            return new QuestionAnswerParcel[size];
        }
    };

    public final QuestionAnswer data;

    public QuestionAnswerParcel(QuestionAnswer data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int id = data.getId();
        dest.writeInt(id);
        String value = data.getValue();
        dest.writeString(value);
    }

}
