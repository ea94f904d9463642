// Stand-in for Firebase Messaging (com.google.firebase:firebase-messaging): its token store (under the obfuscated names the code uses), which cannot be had here. Only the members the app calls.
package com.google.firebase.messaging;

public class a_2 {
}
