// Stand-in for a Firebase Messaging internal step posted as a Runnable (com.google.firebase:firebase-messaging), which cannot be had here. Only the members the app calls.
package host;

public class MessagingHelper {
    /** Runs the step; there is no Firebase service here. */
    public static void dispatch(MessagingHelper helper) {
    }
}
