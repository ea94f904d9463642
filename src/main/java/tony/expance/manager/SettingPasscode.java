/*
 * Settings screen for the app passcode and the fingerprint option, both kept in the
 * WalletPreferences shared preferences. onStart reads whether a passcode is set and picks the set
 * button's drawable, the clear button's label and the fingerprint row's state; updateFingerprintUi
 * redoes that row whenever the passcode changes here. The clear button removes a stored passcode
 * together with the fingerprint flag, or opens SetPasscode when none is stored, and the set button
 * opens SetPasscode only when a passcode is stored. The switch writes its state straight to the
 * "fingerprint" key.
 */
package tony.expance.manager;

import app.util.AmountFormatter;

import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.base.ScreenActivity;
import resources.ResourceHelper;
import app.prefs.Preferences;

public class SettingPasscode extends ScreenActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    public Button clearPasscodeButton;
    public Button setPasscodeButton;
    public TextView fingerprintRow;
    public ImageView premiumIcon;
    public Switch fingerprintSwitch;

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Each change of the switch, whether by the user or by setChecked in updateFingerprintUi,
        // is saved at once under "fingerprint".
        SharedPreferences.Editor editor = getSharedPreferences("WalletPreferences", 0).edit();
        editor.putBoolean("fingerprint", isChecked);
        editor.apply();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id != R.id.clearPasscodeButton) {
            if (id != R.id.setPasscodeButton) {
                // A tap on the fingerprint row flips the switch, which then saves the new value
                // through onCheckedChanged; the row has this listener only when a passcode is set
                // and fingerprint use is available.
                if (id == R.id.layoutFingerprint) {
                    this.fingerprintSwitch.toggle();
                    return;
                }
                return;
            }
            if (Preferences.isPasscodeSet(this)) {
                startActivity(new Intent(getApplicationContext(), SetPasscode.class));
                return;
            }
            return;
        }
        // Clearing also turns fingerprint off, and the buttons and fingerprint row are updated
        // here directly because onStart does not run again while this screen stays in front.
        if (Preferences.isPasscodeSet(this)) {
            SharedPreferences.Editor editor = getSharedPreferences("WalletPreferences", 0).edit();
            editor.remove("passcode");
            editor.apply();
            SharedPreferences.Editor editor2 = getSharedPreferences("WalletPreferences", 0).edit();
            editor2.putBoolean("fingerprint", false);
            editor2.apply();
            this.setPasscodeButton.setBackground(ResourceHelper.getDrawable(this, R.drawable.speedometer));
            this.clearPasscodeButton.setText(R.string.passcode_enter);
            updateFingerprintUi();
            return;
        }
        // With no passcode stored, the same button opens SetPasscode instead; onStart refreshes
        // the labels on return.
        startActivity(new Intent(getApplicationContext(), SetPasscode.class));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_setting_passcode);
        ThemeHelper.applyTheme(this, R.color.theme_primary, ThemeHelper.ThemeIcon.ICON_DARK);
        if (Preferences.isPasscodeSet(this)) {
            // When a passcode is stored, the Passcode screen is started over this one as it opens.
            startActivity(new Intent(this, Passcode.class));
        }
        setSupportActionBar((Toolbar) findViewById(R.id.topAppBar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getResources().getString(R.string.security_passcode));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        this.premiumIcon = findViewById(R.id.premiumIcon);
        this.clearPasscodeButton = findViewById(R.id.clearPasscodeButton);
        this.setPasscodeButton = findViewById(R.id.setPasscodeButton);
        this.fingerprintRow = findViewById(R.id.layoutFingerprint);
        this.fingerprintSwitch = findViewById(R.id.switchFingerprint);
        this.clearPasscodeButton.setOnClickListener(this);
        this.setPasscodeButton.setOnClickListener(this);
        this.fingerprintSwitch.setOnCheckedChangeListener(this);
    }

    @Override
    public final void onStart() {
        super.onStart();
        boolean enabled = Preferences.isPasscodeSet(this);
        // Red drawable and clear label when a passcode exists, plain drawable and enter label
        // otherwise.
        this.setPasscodeButton.setBackground(ResourceHelper.getDrawable(this, enabled ? R.drawable.speedometRed : R.drawable.speedometer));
        this.clearPasscodeButton.setText(enabled ? R.string.passcode_clear : R.string.passcode_enter);
        updateFingerprintUi();
        ((AppEngine) getApplication()).inBackground = false;
    }

    @Override
    public final void onExitTransition() {
        super.onExitTransition();
        overridePendingTransition(R.anim.anim_hold, R.anim.anim_slide_out_down);
    }

    public final void updateFingerprintUi() {
        // When c_2.b() returns true the premium icon is hidden (8 is GONE) and the row gets the
        // primary color; otherwise the icon shows (0 is VISIBLE) and the row takes the outline
        // color.
        if (com.zipoapps.premiumhelper.c_2.b()) {
            this.premiumIcon.setVisibility(8);
            this.fingerprintRow.setTextColor(AmountFormatter.getAttrColor(this, R.attr.colorPrimary));
        } else {
            this.premiumIcon.setVisibility(0);
            this.fingerprintRow.setTextColor(AmountFormatter.getAttrColor(this, R.attr.colorOutline));
        }
        // getSystemService can return null when the device offers no fingerprint service, which
        // the next check covers.
        FingerprintManager fingerprintManager = (FingerprintManager) getSystemService("fingerprint");
        // Fingerprint unlock needs the sensor and premium access
        if (fingerprintManager == null || !fingerprintManager.isHardwareDetected() || !com.zipoapps.premiumhelper.c_2.b()) {
            // The switch is forced off and disabled; when it was on, this also stores false
            // through onCheckedChanged.
            this.fingerprintRow.setOnClickListener(null);
            this.fingerprintSwitch.setEnabled(false);
            this.fingerprintSwitch.setChecked(false);
            return;
        }
        // With hardware and access available, the row and switch respond only when a passcode is
        // set, and the switch shows the stored flag, defaulting to off.
        boolean enabled = Preferences.isPasscodeSet(this);
        this.fingerprintRow.setOnClickListener(enabled ? this : null);
        this.fingerprintSwitch.setEnabled(enabled);
        this.fingerprintSwitch.setChecked(getSharedPreferences("WalletPreferences", 0).getBoolean("fingerprint", false));
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // Up navigation closes the screen with the same slide-down animation as onExitTransition.
        finish();
        overridePendingTransition(R.anim.anim_hold, R.anim.anim_slide_out_down);
        return true;
    }
}
