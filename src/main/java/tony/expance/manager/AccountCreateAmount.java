/*
 * Keypad screen that builds an amount as a digit string with an optional "." and at most two
 * decimals, shows it formatted with the currency symbol, and hands the parsed value to
 * SaveAmountTask on a background thread. onCreate reads the currency symbol, currency and name
 * from the launching intent, sends every key to onClick and draws the starting "0". Each key press
 * edits amount and then calls updateDisplay. The two save paths return early and skip the redraw.
 */
package tony.expance.manager;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import java.math.BigDecimal;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.base.ScreenActivity;
import app.util.AmountParser;
import setup.AccountSetupScreen;
import util.StringUtils;

public class AccountCreateAmount extends ScreenActivity implements View.OnClickListener, AccountSetupScreen {

    public EditText amountField;
    public ImageButton backspaceButton;
    public Button confirmButton, decimalButton, keypadButton0, keypadButton1,
        keypadButton2, keypadButton3, keypadButton4, keypadButton5,
        keypadButton6, keypadButton7, keypadButton8, keypadButton9;
    public TextView zeroButton;

    /**
     * amount keeps "." as its separator whatever the locale, since updateDisplay parses it with
     * BigDecimal. It starts as "0", and backspace resets an emptied string to "0", so it is never
     * empty.
     */
    public String amount, currency, currencySymbol, accountName;

    @Override
    public void onClick(View view) {

        // The id matches backspaceButton from onCreate. Removing the only digit would leave an
        // empty string, which BigDecimal could not parse, hence the reset to "0" below.
        if (view.getId() == 2131362069) {
            amount = StringUtils.dropLast(1, 0, amount);
            if (amount.length() == 0)
                amount = "0";

        } else if (view.getId() == 2131362159) {
            // The id matches decimalButton. A second point is ignored, so "1.5" stays "1.5". The
            // button shows the locale's separator, but "." is what gets stored.
            if (!amount.contains(".")) {
                amount += ".";
            }
        } else if (view.getId() == 2131362212) {
            // Confirm button. The amount is saved on a new single-thread executor, shut down once
            // the save is done, and the return skips the redraw.
            long parsed = AmountParser.parseAmount(amount);
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(new SaveAmountTask(this, parsed));
            executor.shutdown();
            return;
        } else if (view.getId() == 2131362876) {
            long parsed = AmountParser.parseAmount("0");
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(new SaveAmountTask(this, parsed));
            executor.shutdown();
            return;
        } else {
            // Keypad keys must carry their digit as a String tag. Any clicked view without a tag
            // does nothing, and the amount field's clicks also arrive here.
            if (view.getTag() == null)
                return;

            String digit = (String) view.getTag();

            // A lone "0" is replaced by the first digit rather than extended, so "0" then "7"
            // gives "7", not "07". "0." is not equal to "0" and takes the decimal path.
            if (!amount.equals("0")) {
                if (amount.contains(".")) {
                    // decimalPart includes the point, so a length of 2 means one decimal so far.
                    // "12.3" plus "4" gives "12.34", and a further digit on ".34" (length 3) is
                    // ignored.
                    String decimalPart = amount.substring(amount.indexOf("."));
                    if (decimalPart.length() <= 2) {
                        amount = StringUtils.concat(amount, digit);
                    }
                } else {
                    amount = StringUtils.concat(amount, digit);
                    // Drops the new digit again when the amount grows too large
                    if (Long.parseLong(amount) > 1000000000000L) {
                        // "1000000000000" equals the limit and stays. Any 14-digit value exceeds
                        // it and loses the digit, so parseLong never sees more than 14 digits.
                        amount = StringUtils.dropLast(1, 0, amount);
                    }
                }
            } else {
                amount = digit;
            }
        }
        updateDisplay();
    }

    @Override
    public final void onExitTransition() {
        super.onExitTransition();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public final void onCreate(Bundle bundles) {
        super.onCreate(bundles);
        setContentView(2131558428);
        ThemeHelper.applyTheme(this, 2131100583, ThemeHelper.ThemeIcon.ICON_DARK);
        // Portrait is forced only when that boolean resource is false. Otherwise the orientation
        // is left free.
        if (!getResources().getBoolean(2131034118)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Must be set before the updateDisplay call at the end of onCreate, which parses it with
        // BigDecimal.
        this.amount = "0";

        Intent intent = getIntent();
        this.currencySymbol = intent.getStringExtra("currencySymbol");
        this.currency = intent.getStringExtra("currency");
        this.accountName = intent.getStringExtra("name");
        this.amountField = findViewById(2131361943);
        this.zeroButton = findViewById(2131362876);
        this.backspaceButton = findViewById(2131362069);
        this.confirmButton = findViewById(2131362212);
        this.decimalButton = findViewById(2131362159);

        this.keypadButton0 = findViewById(2131363133);
        this.keypadButton4 = findViewById(2131362668);
        this.keypadButton9 = findViewById(2131363048);
        this.keypadButton8 = findViewById(2131362993);
        this.keypadButton3 = findViewById(2131362323);
        this.keypadButton2 = findViewById(2131362313);
        this.keypadButton7 = findViewById(2131362875);
        this.keypadButton6 = findViewById(2131362865);
        this.keypadButton1 = findViewById(2131362241);
        this.keypadButton5 = findViewById(2131362646);
        // Only the label follows the locale. onClick still appends ".", so the stored amount stays
        // parseable.
        this.decimalButton.setText(String.valueOf(new DecimalFormatSymbols(Locale.getDefault()).getDecimalSeparator()));
        // With focus and long-click disabled, the system keyboard and paste menu cannot edit the
        // field. The on-screen keys are the only input, and its clicks still reach onClick.
        this.amountField.setFocusable(false);
        this.amountField.setOnClickListener(this);
        this.amountField.setLongClickable(false);

        this.zeroButton.setOnClickListener(this);
        this.backspaceButton.setOnClickListener(this);
        this.confirmButton.setOnClickListener(this);
        this.decimalButton.setOnClickListener(this);
        this.keypadButton0.setOnClickListener(this);
        this.keypadButton4.setOnClickListener(this);
        this.keypadButton9.setOnClickListener(this);
        this.keypadButton8.setOnClickListener(this);
        this.keypadButton3.setOnClickListener(this);
        this.keypadButton2.setOnClickListener(this);
        this.keypadButton7.setOnClickListener(this);
        this.keypadButton6.setOnClickListener(this);
        this.keypadButton1.setOnClickListener(this);
        this.keypadButton5.setOnClickListener(this);
        updateDisplay();
    }

    /**
     * Formats amount so the display mirrors what has been typed, including a trailing point and
     * the number of decimals entered. Grouping and the separator come from the default locale.
     */
    public final void updateDisplay() {
        EditText displayField = this.amountField;
        StringBuilder displayText = new StringBuilder();
        displayText.append(this.currencySymbol).append(" ");
        String amountString = this.amount;
        BigDecimal amountDecimal = new BigDecimal(amountString);

        String formattedAmount;
        if (amountString.contains(".")) {
            int dotIndex = amountString.indexOf(".");
            int lastIndex = amountString.length() - 1;
            // One digit after the point formats with one decimal and two digits with two, so
            // "12.30" shows as "12.30" instead of collapsing its zero.
            if (dotIndex != lastIndex) {
                int secondLastIndex = amountString.length() - 2;
                if (dotIndex == secondLastIndex) {
                    formattedAmount = String.format(Locale.getDefault(), "%,.1f", amountDecimal);
                } else {
                    formattedAmount = String.format(Locale.getDefault(), "%,.2f", amountDecimal);
                }
            } else {
                // A trailing point, as in "12.", formats to "12.0" and loses its last character,
                // leaving "12." so the separator just typed is visible.
                String tempFormatted = String.format(Locale.getDefault(), "%,.1f", amountDecimal);
                formattedAmount = StringUtils.dropLast(1, 0, tempFormatted);
            }
        } else {
            // Whole numbers format with one decimal and then drop the separator and that digit:
            // "1234" becomes "1,234.0" in an English locale and then "1,234".
            String tempFormatted = String.format(Locale.getDefault(), "%,.1f", amountDecimal);
            formattedAmount = StringUtils.dropLast(2, 0, tempFormatted);
        }

        displayText.append(formattedAmount);
        displayField.setText(displayText.toString());
    }
}
