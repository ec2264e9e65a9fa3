/*
 * Builds an Intent aimed at NotificationPublisher that carries a title string, and fill copies
 * that title back into a receiver instance.
 */
package com.albedor.gkquiz.presentation.notification;

public final class NotificationPublisherStarter {

    private static final String TITLE_KEY = "com.albedor.gkquiz.presentation.notification.titleStarterKey";

    public static void fill (NotificationPublisher receiver, android.content.Intent intent) {
        // A null Intent, or one without the title extra, leaves the receiver's title untouched.
        if (intent != null && intent.hasExtra(TITLE_KEY)) {
            receiver.setTitle(intent.getStringExtra(TITLE_KEY));
        }
    }

    public static android.content.Intent getIntent (android.content.Context context, String title) {
        android.content.Intent intent = new android.content.Intent(context, NotificationPublisher.class);
        intent.putExtra(TITLE_KEY, title);
        return intent;
    }

}
