/*
 * Carries a Category and a QuizState into QuizActivity through Intent extras, and copies both back
 * into the activity from saved state or the launching Intent. Each value is resolved separately,
 * with the saved-state Bundle checked before the Intent, and save writes both under the same keys
 * that fill reads. The overloads that take only a Category add no state extra, so fill then leaves
 * the activity's state as it was unless saved state has it.
 */
package com.albedor.gkquiz.presentation.quiz;

import com.albedor.gkquiz.model.Category;

public final class QuizActivityStarter {

    private static final String CATEGORY_KEY = "com.albedor.gkquiz.presentation.quiz.categoryStarterKey";
    private static final String STATE_KEY = "com.albedor.gkquiz.presentation.quiz.stateStarterKey";

    public static void fill (QuizActivity activity, android.os.Bundle savedInstanceState) {
        android.content.Intent intent = activity.getIntent();
        // Category is assigned directly to the field while state goes through setState; the two
        // checks are independent, so one value can come from saved state and the other from the
        // Intent.
        if (savedInstanceState != null && savedInstanceState.containsKey(CATEGORY_KEY)) {
            activity.category = (Category) savedInstanceState.getParcelable(CATEGORY_KEY);
        } else if (intent.hasExtra(CATEGORY_KEY)) {
            activity.category = (Category) intent.getParcelableExtra(CATEGORY_KEY);
        }
        if (savedInstanceState != null && savedInstanceState.containsKey(STATE_KEY)) {
            activity.setState((QuizState) savedInstanceState.getParcelable(STATE_KEY));
        } else if (intent.hasExtra(STATE_KEY)) {
            activity.setState((QuizState) intent.getParcelableExtra(STATE_KEY));
        }
    }

    public static void save (QuizActivity activity, android.os.Bundle bundle) {
        // Both keys are written even when a value is null, so containsKey still succeeds in fill
        // and a null is restored.
        bundle.putParcelable(CATEGORY_KEY, activity.category);
        bundle.putParcelable(STATE_KEY, activity.getState());
    }

    public static android.content.Intent getIntent (android.content.Context context, Category category, QuizState state) {
        android.content.Intent intent = new android.content.Intent(context, QuizActivity.class);
        intent.putExtra(CATEGORY_KEY, category);
        intent.putExtra(STATE_KEY, state);
        return intent;
    }

    public static void start(android.content.Context context, Category category, QuizState state) {
        android.content.Intent intent = getIntent(context, category, state);
        context.startActivity(intent);
    }

    public static void startWithFlags(android.content.Context context, Category category, QuizState state, int intentFlags) {
        android.content.Intent intent = getIntent(context, category, state);
        intent.addFlags(intentFlags);
        context.startActivity(intent);
    }

    /**
     * Adds no state extra at all, unlike passing a null state to the three-argument overload,
     * which still puts the key.
     */
    public static android.content.Intent getIntent (android.content.Context context, Category category) {
        android.content.Intent intent = new android.content.Intent(context, QuizActivity.class);
        intent.putExtra(CATEGORY_KEY, category);
        return intent;
    }

    public static void start(android.content.Context context, Category category) {
        android.content.Intent intent = getIntent(context, category);
        context.startActivity(intent);
    }

    public static void startWithFlags(android.content.Context context, Category category, int intentFlags) {
        android.content.Intent intent = getIntent(context, category);
        intent.addFlags(intentFlags);
        context.startActivity(intent);
    }

}
