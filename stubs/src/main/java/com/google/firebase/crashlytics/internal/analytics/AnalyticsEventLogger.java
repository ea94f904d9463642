// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics): its analytics event logger, which cannot be had here. Only the members the app calls.
package com.google.firebase.crashlytics.internal.analytics;

import android.os.Bundle;

public interface AnalyticsEventLogger {
    void logEvent(String name, Bundle params);
}
