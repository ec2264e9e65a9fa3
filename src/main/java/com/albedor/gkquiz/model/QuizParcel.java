/*
 * Wraps a Quiz for a Parcel by writing its id, the number of questions, and then each question
 * behind a null flag; CREATOR reads these in the same order and builds a new Quiz. Each non-null
 * Question goes through Question's own writeToParcel and CREATOR, so the question layout is nested
 * inside the quiz layout.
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
public final class QuizParcel implements TypedParcelable<Quiz> {

    public static final Parcelable.Creator<QuizParcel> CREATOR = new Parcelable.Creator<QuizParcel>() {
        @Override public QuizParcel createFromParcel(Parcel in) {
            int outId = in.readInt();
            List<Question> outQuestions;
            {
                // This count bounds the loop, and zero yields an empty question list.
                int size = in.readInt();
                ArrayList<Question> internal = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    Question it = null;
                    boolean isNull = in.readInt() != 0;
                    if (!isNull) it = Question.CREATOR.createFromParcel(in);
                    internal.add(it);
                }
                outQuestions = internal;
            }
            Quiz data = new Quiz(outId, outQuestions);
            return new QuizParcel(data);
        }

        @Override public QuizParcel[] newArray(int size) {
            return new QuizParcel[size];
        }
    };

    public final Quiz data;

    public QuizParcel(Quiz data) {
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
        List<Question> questions = data.getQuestions();
        final int size = questions.size();
        dest.writeInt(size);
        for (int i = 0; i < size; i++) {
            Question it = questions.get(i);
            // Flag 1 means null and no question data follows, so the reader goes straight on to
            // the next flag.
            boolean isNull = it == null;
            dest.writeInt(isNull ? 1 : 0);
            if (!isNull) it.writeToParcel(dest, flags);
        }
    }

}
