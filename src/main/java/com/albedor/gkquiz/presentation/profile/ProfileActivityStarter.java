/*
 * Builds and launches Intents for ProfileActivity, which takes no arguments, so fill and save do
 * nothing and the start methods only open the activity.
 */
package com.albedor.gkquiz.presentation.profile;

public final class ProfileActivityStarter {

    public static void fill (ProfileActivity activity, android.os.Bundle savedInstanceState) {
    }

    public static void save (ProfileActivity activity, android.os.Bundle bundle) {
    }

    public static android.content.Intent getIntent (android.content.Context context) {
        android.content.Intent intent = new android.content.Intent(context, ProfileActivity.class);
        return intent;
    }

    public static void start(android.content.Context context) {
        android.content.Intent intent = getIntent(context);
        context.startActivity(intent);
    }

    /**
     * addFlags ORs intentFlags into the Intent's flags, so passing 0 behaves the same as start.
     */
    public static void startWithFlags(android.content.Context context, int intentFlags) {
        android.content.Intent intent = getIntent(context);
        intent.addFlags(intentFlags);
        context.startActivity(intent);
    }

}
