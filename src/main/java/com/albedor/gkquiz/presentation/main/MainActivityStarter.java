/*
 * Builds and launches Intents for MainActivity, which takes no arguments, so fill and save do
 * nothing and start or startWithFlags just start the activity from the given Context.
 */
package com.albedor.gkquiz.presentation.main;

public final class MainActivityStarter {

    public static void fill (MainActivity activity, android.os.Bundle savedInstanceState) {
    }

    public static void save (MainActivity activity, android.os.Bundle bundle) {
    }

    public static android.content.Intent getIntent (android.content.Context context) {
        android.content.Intent intent = new android.content.Intent(context, MainActivity.class);
        return intent;
    }

    public static void start(android.content.Context context) {
        android.content.Intent intent = getIntent(context);
        context.startActivity(intent);
    }

    /**
     * addFlags ORs the given flags into the Intent's existing flags rather than replacing them.
     */
    public static void startWithFlags(android.content.Context context, int intentFlags) {
        android.content.Intent intent = getIntent(context);
        intent.addFlags(intentFlags);
        context.startActivity(intent);
    }

}
