/*
 * Wraps a Question for a Parcel by writing its id, its text value, its answer list and the correct
 * answer id, and rebuilds a new Question from those fields in the same order. Each list element is
 * preceded by an int flag, so null answers survive the round trip. Non-null answers are written
 * and read through QuestionAnswer's own writeToParcel and CREATOR.
 */
package com.albedor.gkquiz.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import nz.zalrilio.paperparcel.TypedParcelable;

/**
 * This class both represents a custom Android {@link Parcelable} as well as a factory for
 * them.
 */
public final class QuestionParcel implements TypedParcelable<Question> {

    public static final Parcelable.Creator<QuestionParcel> CREATOR = new Parcelable.Creator<QuestionParcel>() {
        @Override public QuestionParcel createFromParcel(Parcel in) {
            int outId = in.readInt();
            String outValue = in.readString();
            List<QuestionAnswer> outAnswers;
            {
                // The count written first sizes the list and bounds the loop, so a count of zero
                // gives an empty list.
                int size = in.readInt();
                ArrayList<QuestionAnswer> internal = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    QuestionAnswer it = null;
                    // A non-zero flag marks a null slot, and null is still added so list positions
                    // stay the same; flags 0 then 1 give [answer, null].
                    boolean isNull = in.readInt() != 0;
                    if (!isNull) it = QuestionAnswer.CREATOR.createFromParcel(in);
                    internal.add(it);
                }
                outAnswers = internal;
            }
            // Read only after the whole answer list, matching its position at the end of
            // writeToParcel.
            int outCorrectAnswerId = in.readInt();
            Question data = new Question(outId, outValue, outAnswers, outCorrectAnswerId);
            return new QuestionParcel(data);
        }

        @Override public QuestionParcel[] newArray(int size) {
            return new QuestionParcel[size];
        }
    };

    public final Question data;

    public QuestionParcel(Question data) {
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
        List<QuestionAnswer> answers = data.getAnswers();
        final int size = answers.size();
        dest.writeInt(size);
        for (int i = 0; i < size; i++) {
            QuestionAnswer it = answers.get(i);
            boolean isNull = it == null;
            // Writes 1 for null and 0 otherwise, the same convention createFromParcel decodes.
            dest.writeInt(isNull ? 1 : 0);
            if (!isNull) it.writeToParcel(dest, flags);
        }
        int correctAnswerId = data.getCorrectAnswerId();
        dest.writeInt(correctAnswerId);
    }

}
