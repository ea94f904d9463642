/*
 * Edits one stored item in three phases whose order matters. First the old item's effect is
 * reversed from transaction.oldItem: type 2 as a transfer, 1 as an expense and any other type as
 * an income. Then the new amount is applied to wallets, accounts and budgets, but only for types
 * 0, 1 and 2. Only after that is the stored row rewritten, from fields the second phase may have
 * changed. Every balance change re-reads its row by id, so when the old and new items share a
 * wallet, the new amount lands on the reverted balance.
 */
package app.home;

import java.io.File;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import util.StringUtils;

import app.model.NamedCount;
import app.model.ProductRecord;
import app.model.ScheduleSpan;
import app.model.TrackEntry;
import app.model.UserProfile;

import app.ui.ActionRunnable;
import app.finance.WalletItem;
import app.prefs.Preferences;

import tony.expance.manager.Database.AppDatabaseObject;
import tony.expance.manager.EditTransaction;

/**
 * Applies an edit to a stored item. It first undoes the old item's effect on wallet balances,
 * account balances and budget spent amounts. It then applies the new values, rewrites the item and
 * its links, and finally posts an action to the UI thread.
 */
public final class EditTransactionTask implements Runnable {
    /**
     * Supplies both oldItem and the edited inputs. run overwrites its amount, amountTo and
     * transferAccountId, so afterwards those fields no longer hold the raw input.
     */
    public final EditTransaction transaction;

    public EditTransactionTask(EditTransaction transaction) {
        this.transaction = transaction;
    }

    @Override
    public final void run() {
        // Read from preferences. It picks the account that changes for income, expense and
        // same-account transfers, and it is also used for the budget and fee category lookups.
        final int currentAccountId;
        {
            final EditTransaction transaction = this.transaction;
            currentAccountId = Preferences.getCurrentId(transaction.getApplicationContext());
            AppDatabaseObject db = AppDatabaseObject.getInstance(transaction.getApplicationContext());
            //Revert the balances of the original item
            if(transaction.oldItem.type == 2)
            {
                ProductRecord wallet = db.walletDao().getById(transaction.oldItem.accountId);
                // Reverses the old transfer in each wallet's own units. For a stored amount of
                // 1000 and amountTo of 900, the first wallet gets 1000 back and the other loses
                // 900.
                wallet.balance += transaction.oldItem.amount;
                db.walletDao().update(wallet);
                ProductRecord otherWallet = db.walletDao().getById(transaction.oldItem.accountToId);
                otherWallet.balance -= transaction.oldItem.amountTo;
                db.walletDao().update(otherWallet);
                // With one account, a transfer between two included wallets leaves the account total
                // unchanged. The account only moves when exactly one side is excluded.
                if(wallet.accountId == otherWallet.accountId)
                {
                    if(wallet.excluded == 0 && otherWallet.excluded == 1)
                    {
                        TrackEntry account = db.accountDao().getById(currentAccountId);
                        // The first wallet is included and the other excluded, so the transfer had
                        // removed amount from the account total; it is added back here.
                        account.balance += transaction.oldItem.amount;
                        db.accountDao().update(account);
                    }
                    else if(wallet.excluded == 1 && otherWallet.excluded == 0)
                    {
                        TrackEntry account = db.accountDao().getById(currentAccountId);
                        // The first wallet is excluded and the other included, so the transfer had
                        // added amountTo; it is taken off here.
                        account.balance -= transaction.oldItem.amountTo;
                        db.accountDao().update(account);
                    }
                }
                else
                {
                    // With different accounts, each side's own account is adjusted, and only
                    // when that wallet is included.
                    if(wallet.excluded == 0)
                    {
                        TrackEntry account = db.accountDao().getById(wallet.accountId);
                        account.balance += transaction.oldItem.amount;
                        db.accountDao().update(account);
                    }
                    if(otherWallet.excluded == 0)
                    {
                        TrackEntry account = db.accountDao().getById(otherWallet.accountId);
                        account.balance -= transaction.oldItem.amountTo;
                        db.accountDao().update(account);
                    }
                }
                // Removes the old fee item. If the edit is still a transfer with a fee, a new one
                // is inserted further down.
                if(transaction.oldItem.linkedItemId != 0)
                    db.transactionDao().deleteById(transaction.oldItem.linkedItemId); //Delete the linked item
            }
            else if(transaction.oldItem.type == 1)
            {
                //Change account balance
                ProductRecord wallet = db.walletDao().getById(transaction.oldItem.accountId);
                // Expense amounts are stored negative (see the negation further down), so
                // subtracting reverses them. For example, a stored -500 raises the balance by 500
                // and lowers each budget's spent by 500.
                wallet.balance -= transaction.oldItem.amount;
                db.walletDao().update(wallet);
                if(wallet.excluded == 0)
                {
                    TrackEntry account = db.accountDao().getById(currentAccountId);
                    account.balance -= transaction.oldItem.amount;
                    db.accountDao().update(account);
                }
                //Change budget amounts of the category
                List<Integer> budgetIds = db.budgetDao().getIdsByCategory(transaction.oldItem.categoryId);
                for(ScheduleSpan budget : db.budgetDao().getByIds(currentAccountId, budgetIds))
                {
                    budget.spent += transaction.oldItem.amount;
                    db.budgetDao().update(budget);
                }
            }
            else
            {
                //Change account balance
                ProductRecord wallet = db.walletDao().getById(transaction.oldItem.accountId);
                // Income is stored positive, so subtracting undoes it. A stored 500 lowers the
                // wallet by 500 and, if the wallet is included, the current account by 500.
                wallet.balance -= transaction.oldItem.amount;
                db.walletDao().update(wallet);
                if(wallet.excluded == 0)
                {
                    TrackEntry account = db.accountDao().getById(currentAccountId);
                    account.balance -= transaction.oldItem.amount;
                    db.accountDao().update(account);
                }
            }

            // Both stay 0 for a transfer, which later writes category 0 to the stored row.
            int categoryId = 0, subId = 0;
            final String title = StringUtils.trimmed(transaction.titleInput);
            final String note = StringUtils.trimmed(transaction.noteInput);

            //Get category data
            if(transaction.type == 0) //Income Category
            {
                categoryId = transaction.incomeCategoryId;
                subId = transaction.incomeSubcategoryId;

                //Increase account balance
                ProductRecord wallet = db.walletDao().getById(transaction.accountId);
                wallet.balance += transaction.amount;
                db.walletDao().update(wallet);
                if(wallet.excluded == 0)
                {
                    TrackEntry account = db.accountDao().getById(currentAccountId);
                    account.balance += transaction.amount;
                    db.accountDao().update(account);
                }

                // Income has no target wallet. These values are what the stored row later receives
                // as transferWalletId and amountTo.
                transaction.transferAccountId = -1;
                transaction.amountTo = 0L;
            }
            else if(transaction.type == 1) //Expense Category
            {
                categoryId = transaction.expenseCategoryId;
                subId = transaction.expenseSubcategoryId;

                //Decrease account balance
                ProductRecord wallet = db.walletDao().getById(transaction.accountId);
                // amount is still positive here, so the wallet and an included account drop by it;
                // for example, 500 takes a balance of 2000 to 1500.
                wallet.balance -= transaction.amount;
                db.walletDao().update(wallet);
                if(wallet.excluded == 0)
                {
                    TrackEntry account = db.accountDao().getById(currentAccountId);
                    account.balance -= transaction.amount;
                    db.accountDao().update(account);
                }

                //Change budget amounts of the category
                List<Integer> budgetIds = db.budgetDao().getIdsByCategory(categoryId);
                // Uses the amount while it is still positive, so budget spent grows by the expense.
                for(ScheduleSpan budget : db.budgetDao().getByIds(currentAccountId, budgetIds))
                {
                    budget.spent += transaction.amount;
                    db.budgetDao().update(budget);
                }

                transaction.transferAccountId = -1;
                transaction.amountTo = 0L;
                // This must come after the balance and budget updates, which expect the positive
                // value. The item is then stored with a negative amount.
                transaction.amount = -transaction.amount;
            }
            else if(transaction.type == 2) //Transfer
            {
                //Convert amount value
                if(transaction.amountTo == 0L) {
                    WalletItem walletItem = null, otherWalletItem = null;
                    // Without both rates the amount is moved one to one (0/0 would give NaN).
                    float currencyRate = 1, currencyRate2 = 1;
                    // Looks up the accountId wallet and the transferAccountId wallet in the list.
                    // If either is missing, both rates stay 1.
                    for (WalletItem p : transaction.wallets) {
                        if (transaction.accountId == p.id)
                            walletItem = p;
                        if (transaction.transferAccountId == p.id)
                            otherWalletItem = p;
                    }

                    if (walletItem != null && otherWalletItem != null) {
                        currencyRate = walletItem.rate;
                        currencyRate2 = otherWalletItem.rate;
                    }

                    // The ratio is computed in float, then turned into an exact BigDecimal, and
                    // the product is cut toward zero. For an amount of 1000, rate 2.0 on the
                    // accountId wallet and 1.0 on the transferAccountId wallet, the ratio is 0.5
                    // and amountTo becomes 500.
                    BigDecimal unitValue2 = new BigDecimal(currencyRate2 / currencyRate);
                    BigDecimal amount2 = new BigDecimal(transaction.amount).multiply(unitValue2).setScale(0, RoundingMode.DOWN);
                    if (amount2.signum() == 0) amount2 = new BigDecimal(BigInteger.ZERO, 0);
                    else amount2 = amount2.stripTrailingZeros();
                    // Plain English digits, without grouping or fractions, so that Long.parseLong
                    // can read the result, as in AmountClickListener.
                    DecimalFormat dFormat = (DecimalFormat) NumberFormat.getNumberInstance(Locale.ENGLISH);
                    dFormat.toLocalizedPattern();
                    dFormat.setMaximumFractionDigits(0);
                    dFormat.setMinimumFractionDigits(0);
                    dFormat.setGroupingUsed(false);
                    String amountStr = dFormat.format(amount2);
                    transaction.amountTo = Long.parseLong(amountStr);
                }

                // In a transfer, transferAccountId is the wallet debited by amount and accountId
                // is the wallet credited with amountTo.
                ProductRecord otherWallet = db.walletDao().getById(transaction.transferAccountId);
                otherWallet.balance -= transaction.amount;
                db.walletDao().update(otherWallet);

                ProductRecord wallet = db.walletDao().getById(transaction.accountId);
                wallet.balance += transaction.amountTo;
                db.walletDao().update(wallet);

                // Same rules as the revert, with opposite signs. A shared account changes only
                // when exactly one side is excluded, and separate accounts each change when their
                // own wallet is included.
                if(otherWallet.accountId == wallet.accountId)
                {
                    if(otherWallet.excluded == 0 && wallet.excluded == 1)
                    {
                        TrackEntry account = db.accountDao().getById(currentAccountId);
                        account.balance -= transaction.amount;
                        db.accountDao().update(account);
                    }
                    else if(otherWallet.excluded == 1 && wallet.excluded == 0)
                    {
                        TrackEntry account = db.accountDao().getById(currentAccountId);
                        account.balance += transaction.amountTo;
                        db.accountDao().update(account);
                    }
                }
                else
                {
                    if(otherWallet.excluded == 0)
                    {
                        TrackEntry account = db.accountDao().getById(otherWallet.accountId);
                        account.balance -= transaction.amount;
                        db.accountDao().update(account);
                    }
                    if(wallet.excluded == 0)
                    {
                        TrackEntry account = db.accountDao().getById(wallet.accountId);
                        account.balance += transaction.amountTo;
                        db.accountDao().update(account);
                    }
                }
            }

            //Unlink the item that referenced the original item, if any
            if (transaction.type != 1) {
                final int nextId = db.transactionDao().findLinkingId(transaction.oldItem.id);
                if (nextId != 0) {
                    UserProfile linkingItem = db.transactionDao().getById(nextId);
                    linkingItem.linkedId = 0;
                    db.transactionDao().update(linkingItem);
                }
            }

            //Edit Data
            UserProfile stored = db.transactionDao().getById(transaction.itemId);
            stored.title = title;
            stored.note = note;
            stored.amount = transaction.amount;
            stored.date = transaction.date;
            stored.type = transaction.type;
            stored.amountTo = transaction.amountTo;
            // Reset here, so a link survives only when a new fee item is inserted below.
            stored.linkedId = 0;

            //Create the linked fee item
            if (transaction.type == 2) { //Transfer
                // A fee item is only created when the box is checked, the fee is positive and a
                // fee category exists.
                if (transaction.feeCheckBox.isChecked() && transaction.fee > 0L) {
                    int feeCategoryId = db.categoryItemDao().getFeeCategory(currentAccountId);
                    if (feeCategoryId != 0) {
                        // The fee item's time is one second after the transfer's, so 10:00:00
                        // becomes 10:00:01.
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(transaction.date);
                        calendar.add(Calendar.SECOND, 1);
                        // The fee is stored negated, the same sign expense amounts use. The
                        // returned row id is cast to int and becomes stored.linkedId.
                        int feeId = (int) db.transactionDao().insert(
                                new UserProfile(
                                        transaction.getResources().getString(2131952520),
                                        "",
                                        -transaction.fee,
                                        calendar.getTime(),
                                        1,
                                        currentAccountId,
                                        feeCategoryId,
                                        0,
                                        transaction.transferAccountId,
                                        0,
                                        0L,
                                        0,
                                        0,
                                        0));
                        stored.linkedId = feeId;
                    }
                }
            }

            // Transfers always write category 0. Income and expense overwrite the stored category
            // and subcategory only when the chosen category id is nonzero; otherwise the old
            // values are kept.
            if (transaction.type == 2 || categoryId != 0) {
                stored.categoryId = categoryId;
                stored.subcategoryId = subId;
            }
            // For transfers, walletId gets the debited wallet (transferAccountId) and
            // transferWalletId gets the credited one (accountId). For income and expense, walletId
            // is accountId and transferWalletId is the -1 set earlier.
            final int accountFromId = transaction.type == 2 ? transaction.transferAccountId : transaction.accountId;
            final int accountToId = transaction.type == 2 ? transaction.accountId : transaction.transferAccountId;
            stored.transferWalletId = accountToId;
            stored.walletId = accountFromId;

            db.transactionDao().update(stored);

            int i;
            // Each selected id is paired with itemId and inserted as a tag row. The loop only adds
            // rows.
            for (i = 0; i < transaction.selectedIds.size(); i++) {
                db.transactionDao().insertTag(new NamedCount(transaction.selectedIds.get(i), transaction.itemId));
            }
            //Delete removed files
            for(String path : transaction.removedPaths)
            {
                File file = new File(path);
                file.delete();
                db.transactionDao().deleteByPath(path);
            }
        }
        // Runs after all the database writes and hands an ActionRunnable with code 10 to the UI
        // thread.
        transaction.runOnUiThread(new ActionRunnable(transaction, 10));
    }
}
