/*
 * Builds the launch intent for BaseActivity, marked with from_splash, and passes on either a
 * "shortcut" action or the "widget" extra from the incoming intent, the action taking precedence.
 */
package tony.expance.manager;

import android.content.Intent;

import com.zipoapps.premiumhelper.ui.splash.PHSplashActivity;

public class SplashActivity extends PHSplashActivity {
    @Override
    public final void u() {
        Intent intent = new Intent(this, BaseActivity.class);
        intent.putExtra("from_splash", true);
        if (getIntent() != null) {
            if (getIntent().getAction() != null && getIntent().getAction().equals("shortcut")) {
                intent.setAction("shortcut");
            } else if (getIntent().hasExtra("widget")) {
                intent.putExtra("widget", getIntent().getStringExtra("widget"));
            }
        }
        startActivity(intent);
    }
}
