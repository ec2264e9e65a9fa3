// Stand-in for the Kwizzad SDK: keeps RxJava 1 subscriptions per owner (an Activity), each under
// a tag (a newer one with the same tag replaces and ends the older); unsubscribe(owner) ends and
// drops all that was kept for that owner.
package com.kwizzad.property;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

import rx.Subscription;

public final class RxSubscriber {
    private static final Map<Object, Map<String, Subscription>> KEPT = new IdentityHashMap<>();

    private RxSubscriber() {
    }

    public static void subscribe(Object owner, String tag, Subscription subscription) {
        Subscription previous;
        synchronized (KEPT) {
            Map<String, Subscription> byTag = KEPT.get(owner);
            if (byTag == null) {
                byTag = new HashMap<>();
                KEPT.put(owner, byTag);
            }
            previous = byTag.put(tag, subscription);
        }
        if (previous != null && previous != subscription) {
            previous.unsubscribe();
        }
    }

    public static void unsubscribe(Object owner) {
        Map<String, Subscription> byTag;
        synchronized (KEPT) {
            byTag = KEPT.remove(owner);
        }
        if (byTag != null) {
            for (Subscription subscription : byTag.values()) {
                subscription.unsubscribe();
            }
        }
    }
}
