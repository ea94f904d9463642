/*
 * Collects a four-digit passcode from a keypad twice and stores it once both entries match. Keypad
 * clicks edit enteredPasscode, and every change goes through refreshPasscodeState, which repaints
 * the four dots and acts once four digits are in. The first full entry moves into firstPasscode
 * and the screen asks for it again. A matching second entry is saved under "passcode" in the
 * WalletPreferences file and the screen closes, while a mismatch clears both entries and starts
 * over.
 */
package tony.expance.manager;

import app.util.AmountFormatter;

import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import app.base.ScreenActivity;
import util.StringUtils;

public class SetPasscode extends ScreenActivity implements View.OnClickListener {
    public String enteredPasscode;
    public View dot1;
    public View dot2;
    public View dot3;
    public View dot4;
    public TextView statusText;
    /**
     * Empty until the first four digits are entered; a length of four marks the next full entry as
     * the confirmation.
     */
    public String firstPasscode;

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnBack) {
            // Back removes one digit, and only when there is one to remove.
            if (this.enteredPasscode.length() > 0) {
                this.enteredPasscode = StringUtils.dropLast(1, 0, this.enteredPasscode);
            }
        } else if (view.getTag() != null) {
            // Digit buttons carry their digit as a string tag, which is appended only while fewer
            // than four digits are entered, so extra presses are ignored.
            String str = (String) view.getTag();
            if (this.enteredPasscode.length() != 4) {
                this.enteredPasscode = StringUtils.concat(this.enteredPasscode, str);
            }
        }
        refreshPasscodeState();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_set_passcode);
        ThemeHelper.applyTheme(this, R.color.theme_primary_dark, ThemeHelper.ThemeIcon.ICON_DARK);
        if (!getResources().getBoolean(R.bool.allow_all_orientations)) {
            // Locks the screen to portrait unless the resource flag allows every orientation.
            setRequestedOrientation(1);
        }
        // Both entries start empty, so the dots begin unfilled and the first full entry is taken
        // as the one to confirm.
        this.enteredPasscode = "";
        this.firstPasscode = "";
        this.dot1 = findViewById(R.id.dot1);
        this.dot2 = findViewById(R.id.dot2);
        this.dot3 = findViewById(R.id.dot3);
        this.dot4 = findViewById(R.id.dot4);
        this.statusText = findViewById(R.id.statusText);
        ((Button) findViewById(R.id.btn1)).setOnClickListener(this);
        ((Button) findViewById(R.id.btn2)).setOnClickListener(this);
        ((Button) findViewById(R.id.btn3)).setOnClickListener(this);
        ((Button) findViewById(R.id.btn4)).setOnClickListener(this);
        ((Button) findViewById(R.id.btn5)).setOnClickListener(this);
        ((Button) findViewById(R.id.btn6)).setOnClickListener(this);
        ((Button) findViewById(R.id.btn7)).setOnClickListener(this);
        ((Button) findViewById(R.id.btn8)).setOnClickListener(this);
        ((Button) findViewById(R.id.btn9)).setOnClickListener(this);
        ((Button) findViewById(R.id.btn0)).setOnClickListener(this);
        ((ImageButton) findViewById(R.id.btnBack)).setOnClickListener(this);
        this.statusText.setText(getResources().getString(R.string.passcode_enter));
        refreshPasscodeState();
    }

    @Override
    public final void onExitTransition() {
        super.onExitTransition();
        overridePendingTransition(R.anim.anim_hold, R.anim.anim_slide_out_down);
    }

    public final void refreshPasscodeState() {
        View[] views = {this.dot1, this.dot2, this.dot3, this.dot4};
        for (int i = 0; i < 4; i++) {
            // Every dot is first reset to the base color so that digits removed with back no
            // longer show as filled.
            views[i].getBackground().setColorFilter(AmountFormatter.getAttrColor(this, R.attr.colorOnSurfaceInverse), PorterDuff.Mode.SRC_OVER);
        }
        // Fills one dot per entered digit, e.g. two digits color dot1 and dot2.
        for (int i2 = 0; i2 < this.enteredPasscode.length(); i2++) {
            views[i2].getBackground().setColorFilter(getResources().getColor(R.color.brand_primary), PorterDuff.Mode.SRC_OVER);
        }
        if (this.enteredPasscode.length() == 4) {
            // The second entry of four digits must confirm the first one
            if (this.firstPasscode.length() == 4) {
                if (this.enteredPasscode.equals(this.firstPasscode)) {
                    String passcode = this.enteredPasscode;
                    SharedPreferences.Editor editor = getSharedPreferences("WalletPreferences", 0).edit();
                    editor.putString("passcode", passcode);
                    editor.apply();
                    finish();
                    return;
                }
                // A mismatch discards both entries; the repaint that follows sees zero digits, so
                // it only clears the dots and goes no deeper.
                this.enteredPasscode = "";
                this.firstPasscode = "";
                Toast.makeText(this, R.string.passcode_mismatch, Toast.LENGTH_SHORT).show();
                this.statusText.setText(getResources().getString(R.string.passcode_enter));
                refreshPasscodeState();
                return;
            }
            this.firstPasscode = this.enteredPasscode;
            this.enteredPasscode = "";
            this.statusText.setText(getResources().getString(R.string.passcode_reenter));
            refreshPasscodeState();
        }
    }
}
