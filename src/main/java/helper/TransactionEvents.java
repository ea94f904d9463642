package helper;

import tony.expance.manager.CreateTransaction;

/** Hook run on the UI thread after a new transaction is saved, before its screen closes. */
public class TransactionEvents {
    public static void onTransactionSaved(CreateTransaction activity) {
        // Tell the screen underneath that a transaction was added.
        activity.setResult(android.app.Activity.RESULT_OK);
    }
}
