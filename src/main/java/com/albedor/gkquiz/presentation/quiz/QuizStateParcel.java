/*
 * Wraps a QuizState for a Parcel. The Quiz is written first through its own writeToParcel, then
 * the answer map's size, then each entry as a key and a value, each behind its own null flag.
 * CREATOR reads the same sequence into a LinkedHashMap, so entries come back in the order the
 * source map iterated them, and builds a new QuizState from the quiz and that map.
 */
package com.albedor.gkquiz.presentation.quiz;

import android.os.Parcel;
import android.os.Parcelable;

import com.albedor.gkquiz.model.Question;
import com.albedor.gkquiz.model.QuestionAnswer;
import com.albedor.gkquiz.model.Quiz;

import java.util.LinkedHashMap;

import nz.zalrilio.paperparcel.TypedParcelable;

/**
 * This class both represents a custom Android {@link Parcelable} as well as a factory for
 * them.
 */
public final class QuizStateParcel implements TypedParcelable<QuizState> {

    public static final Parcelable.Creator<QuizStateParcel> CREATOR = new Parcelable.Creator<QuizStateParcel>() {
        @Override public QuizStateParcel createFromParcel(Parcel in) {
            com.albedor.gkquiz.model.Quiz outQuiz;
            {
                // The quiz has no null flag, so writeToParcel needs a non-null quiz and reading
                // always expects quiz data first.
                outQuiz = com.albedor.gkquiz.model.Quiz.CREATOR.createFromParcel(in);
            }
            java.util.Map<Question, QuestionAnswer> outAnswers;
            {
                int size = in.readInt();
                // The keys are freshly built Question objects, so looking up an answer afterwards
                // depends on how Question defines equality.
                LinkedHashMap<Question, QuestionAnswer> internal = new LinkedHashMap<>(size);
                for (int i = 0; i < size; i++) {
                    Question key = null;
                    // Key and value flags are read separately, so an entry can come back with a
                    // null key, a null value or both; flags 0 then 1 give a Question mapped to
                    // null.
                    boolean isNull = in.readInt() != 0;
                    if (!isNull) key = Question.CREATOR.createFromParcel(in);
                    QuestionAnswer value = null;
                    isNull = in.readInt() != 0;
                    if (!isNull) value = QuestionAnswer.CREATOR.createFromParcel(in);
                    internal.put(key, value);
                }
                outAnswers = internal;
            }
            QuizState data = new QuizState(outQuiz, outAnswers);
            return new QuizStateParcel(data);
        }

        @Override public QuizStateParcel[] newArray(int size) {
            return new QuizStateParcel[size];
        }
    };

    public final QuizState data;

    public QuizStateParcel(QuizState data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Quiz quiz = data.getQuiz();
        quiz.writeToParcel(dest, flags);
        java.util.Map<Question, QuestionAnswer> answers = data.getAnswers();
        dest.writeInt(answers.size());
        // The iteration order here sets the order in which the entries are read back and inserted.
        for (java.util.Map.Entry<Question, QuestionAnswer> it : answers.entrySet()) {
            boolean isNull = it.getKey() == null;
            dest.writeInt(isNull ? 1 : 0);
            if (!isNull) it.getKey().writeToParcel(dest, flags);
            isNull = it.getValue() == null;
            dest.writeInt(isNull ? 1 : 0);
            if (!isNull) it.getValue().writeToParcel(dest, flags);
        }
    }

}
