/*
 * Feeds a RecyclerView that shows one wallet period. Adapter position 0 is always a summary card
 * with income, expense and total. Each later position p shows transactions.get(p - 1), either as a
 * day header card or as a transaction row. getItemViewType, onBindViewHolder and the click
 * callbacks all apply this offset of one, so the listener receives indexes into transactions. The
 * caller sets the public fields currency, transactions, summary and listener directly. An empty
 * transactions list shows nothing at all, not even the summary.
 */
package app.transactions;

import android.content.Context;
import android.graphics.BlendMode;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.date.DateUtils;
import android.graphics.BlendModeColorFilter;
import app.categories.Categories;
import app.finance.Transaction;
import app.finance.TransactionSummary;
import model.DateHeader;
import model.TransactionListItem;
import app.util.AmountFormatter;
import app.prefs.Preferences;
import tony.expance.manager.R;

public final class WalletPeriodAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    /**
     * Currency symbol for day headers and the summary card; when null, the symbol saved in
     * Preferences is used instead. Transaction rows ignore this field and take the symbol from
     * their own currency code.
     */
    public String currency;
    /**
     * Mixed list of header and transaction items; the item at index i is shown at adapter position
     * i + 1.
     */
    public List<TransactionListItem> transactions;
    public final LayoutInflater inflater;
    /**
     * When this is null the summary card is left unbound.
     */
    public TransactionSummary summary;
    /**
     * Called on row and photo clicks without a null check, so it has to be set before the user can
     * tap a transaction row.
     */
    public OnItemClickListener listener;

    public WalletPeriodAdapter(final Context context) {
        this.transactions = new ArrayList<>();
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The view type codes come from getItemViewType: 0 is a day header, 1 is a transaction,
        // and anything else (2) is the summary. Day and summary holders have their views looked up
        // here, while TransactionViewHolder looks its views up in its own constructor.
        switch (viewType) {
            case 0:
                View dayView = inflater.inflate(R.layout.card_day, viewGroup, false);
                DayViewHolder dayViewHolder = new DayViewHolder(dayView);
                dayViewHolder.dayText = dayView.findViewById(R.id.cardDay_dayOfMonth_textView);
                dayViewHolder.weekdayText = dayView.findViewById(R.id.cardDay_dayOfWeek_textView);
                dayViewHolder.monthYearText = dayView.findViewById(R.id.cardDay_monthAndYear_textView);
                dayViewHolder.amountText = dayView.findViewById(R.id.amount_textView);
                return dayViewHolder;
            case 1:
                View transactionView = inflater.inflate(R.layout.card_item_lite, viewGroup, false);
                return new TransactionViewHolder(transactionView);
            default:
                View summaryView = inflater.inflate(R.layout.card_summary, viewGroup, false);
                SummaryViewHolder summaryViewHolder = new SummaryViewHolder(summaryView);
                summaryViewHolder.incomeText = summaryView.findViewById(R.id.cardSummary_income);
                summaryViewHolder.expenseText = summaryView.findViewById(R.id.cardSummary_expense);
                summaryViewHolder.totalText = summaryView.findViewById(R.id.cardSummary_total);
                return summaryViewHolder;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 2;
        }
        // For example, position 3 reads transactions.get(2); an item flagged isHeader becomes type
        // 0 and any other item type 1.
        return !transactions.get(position - 1).isHeader ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The view type is computed again to pick the branch, so this branch order has to agree
        // with onCreateViewHolder's holder classes or the casts below fail.
        if (getItemViewType(position) == 0) {
            DayViewHolder dayViewHolder = (DayViewHolder) holder;
            DateHeader dateHeader = transactions.get(position - 1).header;
            // With a missing header the method logs and returns, so the recycled holder keeps
            // whatever text it showed before.
            if (dateHeader == null) {
                Log.e("@@@@@", "onBindViewHolder: dayli transaction was null");
                return;
            }
            String currency = this.currency == null ? Preferences.getCurrencySymbol(context) : this.currency;
            String totalAmount = AmountFormatter.format(dateHeader.amount, currency);
            dayViewHolder.dayText.setText(new SimpleDateFormat("dd", Locale.getDefault()).format(dateHeader.getDate()));
            final String monthYearPattern = DateFormat.getBestDateTimePattern(Locale.getDefault(), "MMM yyyy");
            dayViewHolder.monthYearText.setText(new SimpleDateFormat(monthYearPattern, Locale.getDefault()).format(dateHeader.getDate()));
            dayViewHolder.amountText.setText(totalAmount);
            // The full weekday name is shown when relative dates are turned off, or when the date
            // is before tomorrow. Only a future date with relative dates on gets the literal text
            // "no data".
            String weekdayText = !Preferences.isRelativeDateEnabled(context) || DateUtils.isBeforeTomorrow(dateHeader.getDate()) ?
                    new SimpleDateFormat("EEEE", Locale.getDefault()).format(dateHeader.getDate()) : "no data";

            dayViewHolder.weekdayText.setText(weekdayText);

        } else if (getItemViewType(position) == 1) {
            final Transaction transaction = transactions.get(position - 1).transaction;
            if (transaction == null) {
                Log.e("@@@@@", "trans: onBindViewHolder: null");
                return;
            }
            List<String> c = Categories.getCurrencySymbols();
            List<String> cKeys = Categories.getCurrencyCodes();
            // The symbol and code lists are read as parallel: the index of the transaction's
            // currency code in the codes list selects the symbol at the same index.
            String category = c.get(cKeys.indexOf(transaction.currencyCode));
            String title = transaction.getTitle(context);
            // Transactions without a stored color get a fixed gray; Color.parseColor below throws
            // IllegalArgumentException for a string it cannot parse.
            String colorStr = transaction.color == null ? "#A7A9AB" : transaction.color;
            long amountLong = transaction.amount;
            String amount = AmountFormatter.format(amountLong, category);
            // A negative amount colors the text as an expense; zero or a positive amount colors it
            // as income.
            boolean isNegative = 0 > amountLong;
            // "kk" gives hours 1 to 24 and "hh ... aa" a 12-hour clock with a marker.
            // getBestDateTimePattern then reorders either skeleton for the current locale.
            final String timePattern = DateFormat.is24HourFormat(context) ? "kk:mm" : "hh:mm aa";
            String departureTime = new SimpleDateFormat(DateFormat.getBestDateTimePattern(Locale.getDefault(), timePattern), Locale.getDefault()).format(transaction.dateTime);
            TransactionViewHolder transactionViewHolder = (TransactionViewHolder) holder;
            String imgPath = transaction.photos;
            // photos holds comma-separated file paths, of which one to three are shown. For
            // example, "a.jpg,b.jpg" shows image1 and image2 and hides image3. With four or more
            // paths no branch runs, so the image views keep the state of the recycled holder.
            if (imgPath != null && imgPath.trim().length() != 0) {
                String[] imagePaths = imgPath.split(",");
                if (imagePaths.length == 1) {
                    transactionViewHolder.image1.setVisibility(View.VISIBLE);
                    transactionViewHolder.image2.setVisibility(View.GONE);
                    transactionViewHolder.image3.setVisibility(View.GONE);
                    // Picasso loads the file from disk and center-crops it to 100 by 100 pixels
                    // into the image view.
                    RequestCreator requestCreator = Picasso.get().load(new File(imagePaths[0]));
                    requestCreator.centerCrop();
                    requestCreator.resize(100, 100);
                    requestCreator.into(transactionViewHolder.image1);
                } else if (imagePaths.length == 2) {
                    transactionViewHolder.image1.setVisibility(View.VISIBLE);
                    transactionViewHolder.image2.setVisibility(View.VISIBLE);
                    transactionViewHolder.image3.setVisibility(View.GONE);
                    RequestCreator requestCreator = Picasso.get().load(new File(imagePaths[0]));
                    requestCreator.centerCrop();
                    requestCreator.resize(100, 100);
                    requestCreator.into(transactionViewHolder.image1);
                    requestCreator = Picasso.get().load(new File(imagePaths[1]));
                    requestCreator.centerCrop();
                    requestCreator.resize(100, 100);
                    requestCreator.into(transactionViewHolder.image2);
                } else if (imagePaths.length == 3) {
                    transactionViewHolder.image1.setVisibility(View.VISIBLE);
                    transactionViewHolder.image2.setVisibility(View.VISIBLE);
                    transactionViewHolder.image3.setVisibility(View.VISIBLE);
                    RequestCreator requestCreator = Picasso.get().load(new File(imagePaths[0]));
                    requestCreator.centerCrop();
                    requestCreator.resize(100, 100);
                    requestCreator.into(transactionViewHolder.image1);
                    requestCreator = Picasso.get().load(new File(imagePaths[1]));
                    requestCreator.centerCrop();
                    requestCreator.resize(100, 100);
                    requestCreator.into(transactionViewHolder.image2);
                    requestCreator = Picasso.get().load(new File(imagePaths[2]));
                    requestCreator.centerCrop();
                    requestCreator.resize(100, 100);
                    requestCreator.into(transactionViewHolder.image3);
                }
            } else {
                transactionViewHolder.image1.setVisibility(View.GONE);
                transactionViewHolder.image2.setVisibility(View.GONE);
                transactionViewHolder.image3.setVisibility(View.GONE);
            }
            String note = transaction.note;
            // Type 2 rows are treated as transfers: the note gets the transfer label and the other
            // account's name appended, and a fixed transfer icon is shown. All other types look up
            // their icon resource in the category icon map by transaction.icon.
            if (transaction.type == 2){
                note = new StringBuilder().append(note).append(" ").append(context.getResources().getString(R.string.label_transfer)).append(" ").append(transaction.transferAccountName).toString();
                transactionViewHolder.iconView.setImageResource(R.drawable.icon_transfer);
            } else {
                transactionViewHolder.iconView.setImageResource((Integer) Categories.getCategoryIcons().get(transaction.icon));
            }
            transactionViewHolder.amountText.setText(amount);
            int color = context.getResources().getColor(isNegative ? R.color.colorExpenseAmount : R.color.colorIncomeAmount);
            transactionViewHolder.amountText.setTextColor(color);
            transactionViewHolder.titleText.setText(title);
            // tint the color view with the transaction's color
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Drawable drawable = transactionViewHolder.colorView.getBackground();
                drawable.setColorFilter(
                        new BlendModeColorFilter(
                                Color.parseColor(colorStr),
                                BlendMode.SRC_OVER
                        )
                );
            } else {
                transactionViewHolder.colorView.getBackground().setColorFilter(Color.parseColor(colorStr), PorterDuff.Mode.SRC_OVER);
            }
            transactionViewHolder.noteText.setText(note);
            transactionViewHolder.timeText.setText(departureTime);
            // The divider is always hidden in this list, and the status icon appears only for
            // recurring transactions.
            transactionViewHolder.divider.setVisibility(View.GONE);
            transactionViewHolder.statusIcon.setVisibility(transaction.isRecurring ? View.VISIBLE : View.GONE);

        } else if (getItemViewType(position) == 1) {
            final Transaction transaction = transactions.get(position - 1).transaction;
            TransactionViewHolder transactionViewHolder = (TransactionViewHolder) holder;
        } else if (getItemViewType(position) == 2) {
            if (summary == null) {
                return;
            }
            SummaryViewHolder summaryViewHolder = (SummaryViewHolder) holder;
            String currency = this.currency == null ? Preferences.getCurrencySymbol(context) : this.currency;
            String income = AmountFormatter.format(summary.income, currency);
            String expense = AmountFormatter.format(summary.expense, currency);
            // The total is the plain sum of the two stored fields, so the sign held in
            // summary.expense decides whether expenses lower it.
            String total = AmountFormatter.format(summary.expense + summary.income, currency);
            summaryViewHolder.incomeText.setText(income);
            summaryViewHolder.expenseText.setText(expense);
            summaryViewHolder.totalText.setText(total);
        }

    }

    @Override
    public int getItemCount() {
        // Returning 0 for an empty list also hides the summary card. Otherwise one extra position
        // is reserved for it, e.g. 4 items give 5 positions.
        if (transactions.size() == 0) {
            return 0;
        }
        return transactions.size() + 1;
    }

    /**
     * Its text views are assigned in onCreateViewHolder rather than in this constructor.
     */
    public final class DayViewHolder extends RecyclerView.ViewHolder {
        public TextView dayText;
        public TextView amountText;
        public TextView monthYearText;
        public TextView weekdayText;

        public DayViewHolder(View v) {
            super(v);
        }
    }

    /**
     * Its text views are assigned in onCreateViewHolder rather than in this constructor.
     */
    public final class SummaryViewHolder extends RecyclerView.ViewHolder {
        public TextView incomeText;
        public TextView expenseText;
        public TextView totalText;

        public SummaryViewHolder(View v) {
            super(v);
        }
    }

    /**
     * Handles clicks for the whole row and for each of its three photos with the same two
     * callbacks. The view passed to the listener tells them apart.
     */
    public final class TransactionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public final TextView timeText;
        public final TextView titleText;
        public final TextView noteText;
        public final TextView amountText;
        public final View colorView;
        public final ImageView iconView;
        public final ImageView image1;
        public final ImageView image2;
        public final ImageView image3;
        public final View divider;
        public final ImageView statusIcon;

        public TransactionViewHolder(View v) {
            super(v);
            titleText = v.findViewById(R.id.cardItemLite_title_textView);
            noteText = v.findViewById(R.id.cardItemLite_subtitle_textView);
            colorView = v.findViewById(R.id.cardItemLite_colorView);
            amountText = v.findViewById(R.id.amount_textView);
            timeText = v.findViewById(R.id.cardItemLite_departure_textView);
            image1 = v.findViewById(R.id.cardItemLite_layout_imageView1);
            image2 = v.findViewById(R.id.cardItemLite_layout_imageView2);
            image3 = v.findViewById(R.id.cardItemLite_layout_imageView3);
            iconView = v.findViewById(R.id.cardItemLite_icon_imageView);
            divider = v.findViewById(R.id.cardItemLite_divider);
            statusIcon = v.findViewById(R.id.cardItemLite_status_imageView);

            // The tags 0, 1 and 2 let a click handler read from the clicked view which photo slot
            // was tapped.
            image1.setTag(0);
            image2.setTag(1);
            image3.setTag(2);

            image1.setOnClickListener(this);
            image2.setOnClickListener(this);
            image3.setOnClickListener(this);

            v.setOnClickListener(this);
            v.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Subtracting one turns the layout position back into an index in transactions; e.g.
            // the row at position 3 reports index 2.
            listener.onItemClick(getLayoutPosition() - 1, v);
        }

        @Override
        public boolean onLongClick(View v) {
            listener.onItemLongClick(getLayoutPosition() - 1, v);
            // Returning false reports the long click as not consumed.
            return false;
        }

    }

    /**
     * Both callbacks receive an index into transactions (adapter position minus one) and the view
     * that was clicked, either the whole row or one of its photo views.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, View v);
        void onItemLongClick(int position, View v);
    }
}
