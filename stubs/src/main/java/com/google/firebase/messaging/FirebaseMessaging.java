// Stand-in for Firebase Cloud Messaging, which needs a Firebase project and Google's servers: it
// keeps the set of topics that the app is subscribed to, and no message ever arrives through it.
package com.google.firebase.messaging;

import java.util.HashSet;
import java.util.Set;

public class FirebaseMessaging {

    private static final FirebaseMessaging instance = new FirebaseMessaging();

    /**
     * Screens.freshProcess clears this set; the real class has no such field.
     */
    public final Set<String> topics = new HashSet<>();

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    public void subscribeToTopic(String topic) {
        topics.add(topic);
    }

    public void unsubscribeFromTopic(String topic) {
        topics.remove(topic);
    }
}
