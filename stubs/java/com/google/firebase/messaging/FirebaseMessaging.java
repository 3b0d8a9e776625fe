// Stand-in for Firebase messaging (com.google.firebase.messaging.FirebaseMessaging), whose served versions don't fit
// the support library build here; there is no push service, so subscribing to a topic does nothing.
package com.google.firebase.messaging;

public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public void subscribeToTopic(String topic) {
    }
}
