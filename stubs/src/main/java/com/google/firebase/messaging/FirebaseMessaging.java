// Stand-in for Firebase Messaging (com.google.firebase:firebase-messaging): the messaging entry point, which cannot be had here. Only the members the app calls.
package com.google.firebase.messaging;

import android.content.Context;

import java.io.IOException;

public class FirebaseMessaging {
    /** The shared token store. */
    public static a_2 n;

    /** The application context. */
    public final Context d;

    public FirebaseMessaging(Context context) {
        this.d = context;
    }

    /** Fetches the registration token; there is no Firebase service here, so it is unavailable. */
    public String a() throws IOException {
        throw new IOException("SERVICE_NOT_AVAILABLE");
    }
}
