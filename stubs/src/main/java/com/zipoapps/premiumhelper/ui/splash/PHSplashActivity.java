// Stand-in for PremiumHelper (com.zipoapps.premiumhelper, a vendor SDK): its splash screen, which cannot be had here. Only the members the app calls.
package com.zipoapps.premiumhelper.ui.splash;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class PHSplashActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        v();
    }

    /** The app's hook, run when the splash is done. */
    public void u() {
    }

    /** Ends the splash: runs the app's hook and finishes. */
    public void v() {
        u();
        finish();
    }
}
