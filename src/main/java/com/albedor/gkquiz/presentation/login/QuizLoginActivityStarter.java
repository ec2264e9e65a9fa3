/*
 * Builds Intents that open QuizLoginActivity, optionally carrying a boolean register flag, and
 * moves that flag between the activity and an Intent or saved-state Bundle. start and
 * startWithFlags launch the activity from a Context. fill restores the flag from saved state or
 * the launching Intent, and save writes the current value back under the same key so that fill can
 * find it after recreation.
 */
package com.albedor.gkquiz.presentation.login;

public final class QuizLoginActivityStarter {

    private static final String REGISTER_KEY = "com.albedor.gkquiz.presentation.login.registerStarterKey";

    public static void fill (QuizLoginActivity activity, android.os.Bundle savedInstanceState) {
        android.content.Intent intent = activity.getIntent();
        // Saved state is checked before the Intent, so a value changed after launch is kept across
        // recreation; if neither holds the key, setRegister is not called and the activity keeps
        // its own value.
        if (savedInstanceState != null && savedInstanceState.containsKey(REGISTER_KEY)) {
            activity.setRegister(savedInstanceState.getBoolean(REGISTER_KEY));
        } else if (intent.hasExtra(REGISTER_KEY)) {
            activity.setRegister(intent.getBooleanExtra(REGISTER_KEY, false));
        }
    }

    public static void save (QuizLoginActivity activity, android.os.Bundle bundle) {
        bundle.putBoolean(REGISTER_KEY, activity.getRegister());
    }

    public static android.content.Intent getIntent (android.content.Context context, boolean register) {
        android.content.Intent intent = new android.content.Intent(context, QuizLoginActivity.class);
        intent.putExtra(REGISTER_KEY, register);
        return intent;
    }

    public static void start(android.content.Context context, boolean register) {
        android.content.Intent intent = getIntent(context, register);
        context.startActivity(intent);
    }

    public static void startWithFlags(android.content.Context context, boolean register, int intentFlags) {
        android.content.Intent intent = getIntent(context, register);
        intent.addFlags(intentFlags);
        context.startActivity(intent);
    }

    /**
     * This overload puts no extra, so fill leaves the activity's register value unchanged.
     */
    public static android.content.Intent getIntent (android.content.Context context) {
        android.content.Intent intent = new android.content.Intent(context, QuizLoginActivity.class);
        return intent;
    }

    public static void start(android.content.Context context) {
        android.content.Intent intent = getIntent(context);
        context.startActivity(intent);
    }

    public static void startWithFlags(android.content.Context context, int intentFlags) {
        android.content.Intent intent = getIntent(context);
        intent.addFlags(intentFlags);
        context.startActivity(intent);
    }

}
