/*
 * Lock screen with ten digit keys and a back key: each digit comes from its button's tag and is
 * appended up to four, and the back key shortens the entry. Once four are entered they are
 * compared with "passcode" in the "WalletPreferences" shared preferences; a match finishes the
 * screen, a mismatch clears the entry and shows a toast. Four dots mirror how many digits are
 * typed.
 */
package tony.expance.manager;

import app.util.AmountFormatter;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.base.ScreenActivity;
import util.StringUtils;

/**
 * The lock screen. Four digits that equal the stored "passcode" of "WalletPreferences" close it;
 * any other four clear the entry. Back leaves the app instead of passing the lock.
 */
public class Passcode extends ScreenActivity implements View.OnClickListener {
    public String enteredPasscode = "";
    public View[] dots;
    public TextView statusText;

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnBack) {
            if (this.enteredPasscode.length() > 0) {
                this.enteredPasscode = StringUtils.dropLast(1, 0, this.enteredPasscode);
            }
        } else if (view.getTag() != null && this.enteredPasscode.length() != 4) {
            this.enteredPasscode = StringUtils.concat(this.enteredPasscode, (String) view.getTag());
        }
        // Runs after every key press, so the comparison happens as soon as the fourth digit lands,
        // and a wrong code is reset to no digits before the dots are redrawn.
        if (this.enteredPasscode.length() == 4) {
            if (this.enteredPasscode.equals(getSharedPreferences("WalletPreferences", 0).getString("passcode", ""))) {
                finish();
                return;
            }
            this.enteredPasscode = "";
            Toast.makeText(this, R.string.passcode_wrong, Toast.LENGTH_SHORT).show();
        }
        refreshDots();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_set_passcode);
        ThemeHelper.applyTheme(this, R.color.theme_primary_dark, ThemeHelper.ThemeIcon.ICON_DARK);
        this.dots = new View[]{findViewById(R.id.dot1), findViewById(R.id.dot2), findViewById(R.id.dot3), findViewById(R.id.dot4)};
        this.statusText = findViewById(R.id.statusText);
        this.statusText.setText(R.string.passcode_enter);
        int[] keys = {R.id.btn0, R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5, R.id.btn6, R.id.btn7,
                R.id.btn8, R.id.btn9, R.id.btnBack};
        for (int key : keys) {
            findViewById(key).setOnClickListener(this);
        }
        refreshDots();
    }

    @Override
    public void onBackPressed() {
        // The task goes to the background instead of this screen finishing, so Back cannot reveal
        // the screen underneath.
        moveTaskToBack(true);
    }

    public final void refreshDots() {
        for (int i = 0; i < 4; i++) {
            // With two digits typed, dots 0 and 1 take brand_primary and dots 2 and 3 take the
            // theme's colorOnSurfaceInverse.
            int color = i < this.enteredPasscode.length() ? getResources().getColor(R.color.brand_primary)
                    : AmountFormatter.getAttrColor(this, R.attr.colorOnSurfaceInverse);
            this.dots[i].getBackground().setColorFilter(color, PorterDuff.Mode.SRC_OVER);
        }
    }
}
