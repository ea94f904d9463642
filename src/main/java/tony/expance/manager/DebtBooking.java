package tony.expance.manager;

import android.content.Context;

import java.util.Date;

import app.model.ProductRecord;
import app.model.TrackEntry;
import app.model.UserProfile;
import app.prefs.Preferences;
import tony.expance.manager.Database.AppDatabaseObject;

/**
 * Where a debt's money goes: it is booked on a wallet as an income or expense that carries the
 * debt (flags) and its entry (region, 0 for the debt itself), and the debt's amount and paid
 * amount follow its entries. Every call blocks: run it off the UI thread.
 */
final class DebtBooking {
    private DebtBooking() {
    }

    /** Whether the wallet receives the money, as DebtDetailsAdapter signs the entries: a borrowed debt's kind 0, a lent one's 1 to 3. */
    static boolean isInflow(int debtType, int kind) {
        return debtType == 0 ? kind == 0 : kind != 0;
    }

    /** A repayment (kind 1, and a lent debt's return, 3) adds to what is paid; an addition, interest or increase to what is owed. */
    static void moveDebt(AppDatabaseObject db, int debtId, int debtType, int kind, long amount) {
        boolean repayment = kind == 1 || (debtType == 1 && kind == 3);
        db.debtDao().move(debtId, repayment ? 0L : amount, repayment ? amount : 0L);
    }

    /** Books the amount on the wallet, which moves with the account as an income or expense does. */
    static void book(Context context, int walletId, String title, boolean inflow, long amount, int debtId, int entryId) {
        AppDatabaseObject db = AppDatabaseObject.getInstance(context);
        int accountId = Preferences.getCurrentId(context);
        long signed = inflow ? amount : -amount;
        db.transactionDao().insert(new UserProfile(title, "", signed, new Date(), inflow ? 0 : 1, accountId, 0, 0, walletId, -1, 0L, debtId, entryId, 0));
        moveWallet(db, accountId, walletId, signed);
    }

    /** Books a transaction anew, keeping its id, date and wallet: the wallet and account move by the difference. */
    static void rebook(Context context, UserProfile booked, String title, boolean inflow, long amount) {
        AppDatabaseObject db = AppDatabaseObject.getInstance(context);
        long signed = inflow ? amount : -amount;
        moveWallet(db, booked.accountId, booked.walletId, signed - booked.amount);
        booked.title = title;
        booked.amount = signed;
        booked.type = inflow ? 0 : 1;
        db.transactionDao().update(booked);
    }

    private static void moveWallet(AppDatabaseObject db, int accountId, int walletId, long signed) {
        ProductRecord wallet = db.walletDao().getById(walletId);
        wallet.balance += signed;
        db.walletDao().update(wallet);
        // The account total only follows wallets whose category is 0.
        if (wallet.excluded == 0) {
            TrackEntry account = db.accountDao().getById(accountId);
            account.balance += signed;
            db.accountDao().update(account);
        }
    }
}
