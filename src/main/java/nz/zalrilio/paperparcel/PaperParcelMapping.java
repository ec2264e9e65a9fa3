/*
 * Registers, once when the class loads, a wrap/unwrap delegator for each of four model types
 * (Question, Quiz, QuestionAnswer, QuizState) and their parcel wrappers. Each delegator goes into
 * two static maps: one looked up by the model class, the other by the parcel class. Both maps hold
 * the same delegator instance per type, so either lookup gives the same conversion.
 */
package nz.zalrilio.paperparcel;

import com.albedor.gkquiz.model.Question;
import com.albedor.gkquiz.model.QuestionAnswer;
import com.albedor.gkquiz.model.QuestionAnswerParcel;
import com.albedor.gkquiz.model.QuestionParcel;
import com.albedor.gkquiz.model.Quiz;
import com.albedor.gkquiz.model.QuizParcel;
import com.albedor.gkquiz.presentation.quiz.QuizState;
import com.albedor.gkquiz.presentation.quiz.QuizStateParcel;

import java.util.LinkedHashMap;
import java.util.Map;

public final class PaperParcelMapping {
    /**
     * Keyed by the plain model class; insertion order is kept, so iteration follows the
     * registration order in the static block.
     */
    private static final Map<Class, PaperParcels.Delegator> FROM_ORIGINAL = new LinkedHashMap<>();
    /**
     * Keyed by the parcel wrapper class; each value is the same object stored under the matching
     * model class in FROM_ORIGINAL.
     */
    private static final Map<Class, PaperParcels.Delegator> FROM_PARCELABLE = new LinkedHashMap<>();

    static {
        // The Question delegator; the Quiz, QuestionAnswer and QuizState delegators below follow
        // the same three-method pattern.
        PaperParcels.Delegator<Question, QuestionParcel> question = new PaperParcels.Delegator<Question, QuestionParcel>() {
            @Override
            public Question unwrap(QuestionParcel wrapper) {
                // Returns the wrapper's data field as is, with no copy made here.
                return wrapper.data;
            }

            @Override
            public QuestionParcel wrap(Question data) {
                // Each call builds a new wrapper around the given object.
                return new QuestionParcel(data);
            }

            @Override
            public Question[] newArray(int size) {
                // Gives a typed array of the requested length with every slot null.
                return new Question[size];
            }
        };
        // The same instance is stored under both keys so the two maps stay paired.
        FROM_ORIGINAL.put(Question.class, question);
        FROM_PARCELABLE.put(QuestionParcel.class, question);
        PaperParcels.Delegator<Quiz, QuizParcel> quiz = new PaperParcels.Delegator<Quiz, QuizParcel>() {
            @Override
            public Quiz unwrap(QuizParcel wrapper) {
                return wrapper.data;
            }

            @Override
            public QuizParcel wrap(Quiz data) {
                return new QuizParcel(data);
            }

            @Override
            public Quiz[] newArray(int size) {
                return new Quiz[size];
            }
        };
        FROM_ORIGINAL.put(Quiz.class, quiz);
        FROM_PARCELABLE.put(QuizParcel.class, quiz);
        PaperParcels.Delegator<QuestionAnswer, QuestionAnswerParcel> questionAnswer = new PaperParcels.Delegator<QuestionAnswer, QuestionAnswerParcel>() {
            @Override
            public QuestionAnswer unwrap(QuestionAnswerParcel wrapper) {
                return wrapper.data;
            }

            @Override
            public QuestionAnswerParcel wrap(QuestionAnswer data) {
                return new QuestionAnswerParcel(data);
            }

            @Override
            public QuestionAnswer[] newArray(int size) {
                return new QuestionAnswer[size];
            }
        };
        FROM_ORIGINAL.put(QuestionAnswer.class, questionAnswer);
        FROM_PARCELABLE.put(QuestionAnswerParcel.class, questionAnswer);
        PaperParcels.Delegator<QuizState, QuizStateParcel> quizState = new PaperParcels.Delegator<QuizState, QuizStateParcel>() {
            @Override
            public QuizState unwrap(QuizStateParcel wrapper) {
                return wrapper.data;
            }

            @Override
            public QuizStateParcel wrap(QuizState data) {
                return new QuizStateParcel(data);
            }

            @Override
            public QuizState[] newArray(int size) {
                return new QuizState[size];
            }
        };
        // The final registration, making QuizState last in each map's iteration order.
        FROM_ORIGINAL.put(QuizState.class, quizState);
        FROM_PARCELABLE.put(QuizStateParcel.class, quizState);
    }
}
