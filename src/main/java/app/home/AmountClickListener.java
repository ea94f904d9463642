/*
 * Handles the confirm button of the dialog for a transfer's target amount. It parses the typed
 * decimal, turns it into whole hundredths and stores the result in the screen's amountTo. When
 * both the selected wallet and the transfer wallet exist, it also refreshes the rate label.
 */
package app.home;

import android.content.DialogInterface;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

import app.util.AmountFormatter;
import app.finance.WalletItem;

import tony.expance.manager.EditTransaction;

public final class AmountClickListener implements DialogInterface.OnClickListener {
    public final EditTransaction transaction;

    public AmountClickListener(EditTransaction transaction) {
        this.transaction = transaction;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        EditTransaction transaction = this.transaction;
        try
        {
            // Input "12.345" becomes 1234.5 and then 1234; DOWN cuts toward zero, so "-1.239"
            // gives -123. Text that is not a number, or too large for a long, throws
            // NumberFormatException, which leaves amountTo unchanged.
            BigDecimal amount = new BigDecimal(transaction.amountToInput.getText().toString());
            amount = amount.multiply(new BigDecimal(100));
            amount = amount.setScale(0, RoundingMode.DOWN);
            if(amount.signum() == 0) amount = new BigDecimal( BigInteger.ZERO, 0 );
            else amount = amount.stripTrailingZeros();

            // English digits with no grouping and no fractions give a plain string such as "1234",
            // which Long.parseLong accepts.
            DecimalFormat dFormat = (DecimalFormat) NumberFormat.getNumberInstance(Locale.ENGLISH);
            dFormat.setGroupingUsed(false);
            dFormat.setMaximumFractionDigits(0);
            dFormat.setMinimumFractionDigits(0);

            String amountStr = dFormat.format(amount);

            transaction.amountTo = Long.parseLong(amountStr);

            WalletItem pInfo1 = transaction.getSelectedWallet(), pInfo2 = transaction.getTransferWallet();
            if(pInfo1 != null && pInfo2 != null)
            {
                final String A = pInfo1.currency;
                TextView rateText = transaction.rateText;
                final String B = pInfo2.currency;
                rateText.setText(AmountFormatter.formatRate(transaction.amount, B, A, transaction.amountTo));
            }
        }
        catch (NumberFormatException e)
        {
            e.printStackTrace();
        }
    }
}
