/*
 * Shows a money list in a RecyclerView as one flat sequence: a total row at position 0, then one
 * row per entry of headers (category summaries), then the entries of items, each either a day
 * header or a transaction. getItemCount, getItemViewType, onBindViewHolder and the click handlers
 * all share the same arithmetic: position minus headers.size() minus one gives the index into
 * items. The public fields items, headers, currencyCode and viewMode are read on every bind, so
 * rows reflect whatever values they hold when they are drawn. Taps on transaction rows are passed
 * to listener with an index into items.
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

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import android.graphics.BlendModeColorFilter;
import app.date.DateUtils;
import app.categories.Categories;
import model.CategorySummary;
import model.DateHeader;
import app.finance.Transaction;
import model.TransactionListItem;
import app.util.AmountFormatter;
import app.prefs.Preferences;
import tony.expance.manager.R;

public final class CategorySummaryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Called from TransactionHolder on every tap and long tap without a null check, so it has to
     * be set before transaction rows can be touched.
     */
    public ItemClickListener listener;
    public final Context context;
    public final LayoutInflater inflater;
    /**
     * When null, every bind falls back to Preferences.getCurrencySymbol(context) for the symbol to
     * print.
     */
    public String currencyCode;

    /**
     * Day headers and transactions in display order; they are drawn after the total row and all
     * category rows.
     */
    public List<TransactionListItem> items = new ArrayList<>();
    /**
     * Raw list whose elements are cast to CategorySummary when bound, so it must hold only that
     * type.
     */
    public ArrayList headers = new ArrayList<>();
    /**
     * Read only when coloring the total: 1 picks the expense color, any other value picks income.
     */
    public int viewMode = 1;

    public CategorySummaryAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // An empty items list yields no rows at all, not even the total or category rows, whatever
        // headers holds.
        if (items.size() == 0) {
            return 0;
        }
        // The extra one is the total row; for example 3 headers and 10 items give 14 rows.
        return (items.size() + headers.size() + 1);
    }

    @Override
    public int getItemViewType(int position) {
        // Type 2 is the total row, always first.
        if (position == 0) {
            return 2;
        }

        // Positions 1 through headers.size() are category rows; with 3 headers that is positions 1
        // to 3.
        if (position <= headers.size()) {
            return 3;
        }

        // The remaining positions map into items after skipping the total and category rows; with
        // 3 headers, position 4 is items[0]. Type 0 is a day header and type 1 a transaction.
        return items.get(position - headers.size() - 1).isHeader ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        switch (getItemViewType(position)) {

            case 0:
                TransactionListItem item = items.get((position - headers.size()) - 1);

                DateHeader dayTrans = item.header;
                // A missing header only logs, leaving the recycled views showing whatever they
                // were last bound to.
                if (dayTrans == null) {
                    Log.e("@@@@@", "onBindViewHolder: dayTrans null");
                    return;
                }
                String amount;
                String currency = (currencyCode == null) ? Preferences.getCurrencySymbol(context) : currencyCode;
                DayHolder dayHolder = (DayHolder) holder;
                Date date = dayTrans.getDate();
                amount = AmountFormatter.format(dayTrans.amount, currency);
                // Lets the locale decide the order and punctuation of month and year rather than
                // using the fixed "MMM yyyy" layout.
                String date_format = DateFormat.getBestDateTimePattern(Locale.getDefault(), "MMM yyyy");
                SimpleDateFormat sdf_day = new SimpleDateFormat("dd", Locale.getDefault());
                dayHolder.dayView.setText(sdf_day.format(date));
                SimpleDateFormat sdf = new SimpleDateFormat(date_format, Locale.getDefault());
                dayHolder.monthView.setText(sdf.format(date));
                dayHolder.amountView.setText(amount);
                // With relative dates off, the full weekday name is always shown.
                if (!Preferences.isRelativeDateEnabled(context)) {
                    dayHolder.weekdayView.setText(new SimpleDateFormat("EEEE", Locale.getDefault()).format(date));
                    return;
                }
                // isNotToday returning false means the date is today, so the today label replaces
                // the weekday name; any other day gets the weekday name below.
                if (!DateUtils.isNotToday(date)) {
                    dayHolder.weekdayView.setText(R.string.label_today_uppercase);
                    return;
                }
                dayHolder.weekdayView.setText(new SimpleDateFormat("EEEE", Locale.getDefault()).format(date));
                return;

            case 1:
                Transaction trans = items.get((position - headers.size()) - 1).transaction;

                if (trans == null) {
                    Log.e("@@@@@", "trans: onBindViewHolder: null");
                    return;
                }

                String statusColor;


                // The two lists are read as parallel: the index of the transaction's currency code
                // among the codes picks the symbol at the same index.
                ArrayList paymentMethodEntries = Categories.getCurrencySymbols();
                ArrayList paymentMethodsValues = Categories.getCurrencyCodes();

                String storedMethodValue = trans.currencyCode;
                int methodIndex = paymentMethodsValues.indexOf(storedMethodValue);
                // A currency missing from the values falls back to the list's own currency.
                String paymentMethodName = methodIndex < 0 ? ((currencyCode == null) ? Preferences.getCurrencySymbol(context) : currencyCode)
                        : (String) paymentMethodEntries.get(methodIndex);

                String titleResource = trans.getTitle(context);

                int colorResource;

                // Transactions without a color are tinted the default grey.
                statusColor = trans.color != null ? trans.color : "#A7A9AB";

                String amountValue = AmountFormatter.format(trans.amount, paymentMethodName);

                // Only negative amounts count as expenses; zero is colored as income.
                boolean isExpense = 0 > trans.amount;

                // The pattern follows the device's 24-hour setting ("kk" runs 1 to 24) and is then
                // localized by getBestDateTimePattern.
                final String timePattern = DateFormat.is24HourFormat(context) ? "kk:mm" : "hh:mm aa";
                SimpleDateFormat sdf43 = new SimpleDateFormat(DateFormat.getBestDateTimePattern(Locale.getDefault(), timePattern), Locale.getDefault());
                String timeFormatted = sdf43.format(trans.dateTime);

                TransactionHolder transHolder = (TransactionHolder) holder;

                // A null or blank photo string hides all three thumbnails so a recycled row does
                // not keep another transaction's photos.
                if (trans.photos == null || trans.photos.trim().length() == 0) {
                    transHolder.photo1View.setVisibility(View.GONE);
                    transHolder.photo2View.setVisibility(View.GONE);
                    transHolder.photo3View.setVisibility(View.GONE);
                } else {
                    // Comma-separated list of up to three photo file paths
                    String[] photoArray = trans.photos.split(",");
                    // The number of comma-separated entries decides how many slots are shown; for
                    // example "a.jpg,b.jpg" shows the first two and hides the third.
                    if (photoArray.length == 1) {
                        transHolder.photo1View.setVisibility(View.VISIBLE);
                        transHolder.photo2View.setVisibility(View.GONE);
                        transHolder.photo3View.setVisibility(View.GONE);
                        // Each photo is loaded from its file path, center-cropped to 100 by 100
                        // pixels, and put into its slot.
                        RequestCreator request1 = Picasso.get().load(new File(photoArray[0]));
                        request1.centerCrop();
                        request1.resize(100, 100);
                        request1.into(transHolder.photo1View);
                    } else if (photoArray.length == 2) {
                        transHolder.photo1View.setVisibility(View.VISIBLE);
                        transHolder.photo2View.setVisibility(View.VISIBLE);
                        transHolder.photo3View.setVisibility(View.GONE);
                        RequestCreator request1 = Picasso.get().load(new File(photoArray[0]));
                        request1.centerCrop();
                        request1.resize(100, 100);
                        request1.into(transHolder.photo1View);
                        RequestCreator request2 = Picasso.get().load(new File(photoArray[1]));
                        request2.centerCrop();
                        request2.resize(100, 100);
                        request2.into(transHolder.photo2View);

                    } else if (photoArray.length == 3) {
                        transHolder.photo1View.setVisibility(View.VISIBLE);
                        transHolder.photo2View.setVisibility(View.VISIBLE);
                        transHolder.photo3View.setVisibility(View.VISIBLE);
                        RequestCreator request1 = Picasso.get().load(new File(photoArray[0]));
                        request1.centerCrop();
                        request1.resize(100, 100);
                        request1.into(transHolder.photo1View);
                        RequestCreator request2 = Picasso.get().load(new File(photoArray[1]));
                        request2.centerCrop();
                        request2.resize(100, 100);
                        request2.into(transHolder.photo2View);
                        RequestCreator request3 = Picasso.get().load(new File(photoArray[2]));
                        request3.centerCrop();
                        request3.resize(100, 100);
                        request3.into(transHolder.photo3View);
                    }
                }

                String note = trans.note;
                // Type 2 appends the from-account label and the wallet name to the note and uses a
                // fixed icon; every other type looks up its icon by trans.icon in the category
                // icon map.
                if (trans.type == 2) {
                    note = note + " " + context.getResources().getString(R.string.label_from_account) + " " + trans.walletName;
                    transHolder.categoryIconView.setImageResource(R.drawable.flo_vector_complete);
                } else {
                    transHolder.categoryIconView.setImageResource((Integer) Categories.getCategoryIcons().get(trans.icon));
                }

                transHolder.amountView.setText(amountValue);
                // Picks the expense or income color from the sign test above.
                colorResource = context.getResources().getColor(isExpense ? R.color.expense : R.color.income);
                transHolder.amountView.setTextColor(colorResource);
                transHolder.titleView.setText(titleResource);
                // From API 29 the tint uses BlendModeColorFilter; older devices use the PorterDuff
                // form of the same SRC_OVER mode, both painting statusColor over the row
                // background.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    Drawable background = transHolder.rowView.getBackground();
                    background.setColorFilter(new BlendModeColorFilter(Color.parseColor(statusColor), BlendMode.SRC_OVER));
                } else {
                    transHolder.rowView.getBackground().setColorFilter(Color.parseColor(statusColor), PorterDuff.Mode.SRC_OVER);
                }
                transHolder.noteView.setText(note);
                transHolder.timeView.setText(timeFormatted);
                // The divider is hidden on every transaction row.
                transHolder.divider.setVisibility(View.GONE);
                // 8 and 0 are the values of View.GONE and View.VISIBLE, so the flag appears only
                // for recurring transactions.
                int flag = !trans.isRecurring ? 8 : 0;
                transHolder.flagView.setVisibility(flag);


                break;

            case 3:
                // Position 0 belongs to the total row, so position 1 reads headers[0].
                CategorySummary summaryCategory = (CategorySummary) headers.get(position - 1);
                CategoryHolder categoryHolder = (CategoryHolder) holder;
                String currency1 = (currencyCode == null) ? Preferences.getCurrencySymbol(context) : currencyCode;
                // The percent is printed as stored, followed by a percent sign.
                categoryHolder.percent.setText(String.valueOf(summaryCategory.percent) + "%");
                String amount45 = AmountFormatter.format(summaryCategory.amount, currency1);
                categoryHolder.amount.setText(amount45);
                categoryHolder.name.setText(summaryCategory.name);
                break;

            case 2:
                TotalHolder totalHolder = (TotalHolder) holder;
                String currency2 = (currencyCode == null) ? Preferences.getCurrencySymbol(context) : currencyCode;
                // The total adds up only the amounts of day header entries, not of transactions;
                // for example headers of 1200 and -300 give 900.
                long total = 0;
                for (TransactionListItem items : items) {
                    if (items.isHeader) {
                        total += items.header.amount;
                    }
                }
                totalHolder.totalView.setText(AmountFormatter.format(total, currency2));
                // The color follows viewMode, not the sign of the total.
                int color = ContextCompat.getColor(context, viewMode == 1 ? R.color.expense : R.color.income);
                totalHolder.totalView.setTextColor(color);

                totalHolder.totalLabelView.setText(R.string.label_total);

                break;

        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGrp, int i) {
        RecyclerView.ViewHolder holder;
        View view;

        // View type numbers match getItemViewType: 0 day header, 1 transaction, 2 total; the
        // default branch builds the category row for type 3.
        switch (i) {
            case 1:
                // TransactionHolder finds its own views in its constructor, while the other
                // holders have their views assigned here.
                holder = new TransactionHolder(inflater.inflate(R.layout.list_item_transaction, viewGrp, false));
                return holder;

            case 2:
                view = inflater.inflate(R.layout.list_item_total, viewGrp, false);
                holder = new TotalHolder(view);
                ((TotalHolder) holder).totalView = view.findViewById(R.id.totalView);
                ((TotalHolder) holder).totalLabelView = view.findViewById(R.id.totalLabelView);
                return holder;

            case 0:
                view = inflater.inflate(R.layout.list_item_date, viewGrp, false);
                holder = new DayHolder(view);
                ((DayHolder) holder).dayView = view.findViewById(R.id.dayView);
                ((DayHolder) holder).weekdayView = view.findViewById(R.id.weekdayView);
                ((DayHolder) holder).monthView = view.findViewById(R.id.monthView);
                ((DayHolder) holder).amountView = view.findViewById(R.id.amountView);
                return holder;

            default:
                holder = new CategoryHolder(inflater.inflate(R.layout.list_item_category_total, viewGrp, false));
                ((CategoryHolder) holder).name = holder.itemView.findViewById(R.id.nameView);
                ((CategoryHolder) holder).amount = holder.itemView.findViewById(R.id.amountView);
                ((CategoryHolder) holder).percent = holder.itemView.findViewById(R.id.percentView);
                return holder;
        }

    }

    // Classes
    public final class DayHolder extends RecyclerView.ViewHolder {

        public TextView amountView;
        public TextView dayView;
        public TextView monthView;
        public TextView weekdayView;

        public DayHolder(View view) {
            super(view);
        }
    }

    public final class CategoryHolder extends RecyclerView.ViewHolder {
        public TextView amount;
        public TextView name;
        public TextView percent;

        public CategoryHolder(View view) {
            super(view);
        }
    }

    /**
     * Holds one transaction row and forwards taps on the row or any photo, and long taps on the
     * row, to the adapter's listener.
     */
    public final class TransactionHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        public final TextView titleView;
        public final TextView noteView;
        public final View rowView;
        public final TextView amountView;
        public final TextView timeView;

        public final ImageView photo1View;
        public final ImageView photo2View;
        public final ImageView photo3View;
        public final ImageView categoryIconView;
        public final View divider;
        public final ImageView flagView;

        public TransactionHolder(View itemView) {
            super(itemView);
            this.titleView = itemView.findViewById(R.id.renamedCategoryView);
            this.noteView = itemView.findViewById(R.id.originalCategoryView);
            this.rowView = itemView.findViewById(R.id.chipLayout);
            this.amountView = itemView.findViewById(R.id.amountView);
            this.timeView = itemView.findViewById(R.id.timeView);

            this.photo1View = itemView.findViewById(R.id.photo1View);
            this.photo2View = itemView.findViewById(R.id.photo2View);
            this.photo3View = itemView.findViewById(R.id.photo3View);
            this.categoryIconView = itemView.findViewById(R.id.categoryIconView);
            this.divider = itemView.findViewById(R.id.divider);
            this.flagView = itemView.findViewById(R.id.flagView);

            // Each photo view is tagged with its slot index, which the listener can read from the
            // View it receives.
            photo1View.setTag(0);
            photo2View.setTag(1);
            photo3View.setTag(2);

            photo1View.setOnClickListener(this);
            photo2View.setOnClickListener(this);
            photo3View.setOnClickListener(this);

            // The whole row is clickable as well, so the listener tells row taps from photo taps
            // by the View passed in.
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // Turns the layout position into an index into items by removing the category rows and
            // the total row; with 3 headers, layout position 5 gives 1. The index counts day
            // header entries too.
            listener.onItemClick(getLayoutPosition() - headers.size() - 1, v);
        }

        @Override
        public boolean onLongClick(View v) {
            // Uses the same position-to-index conversion as onClick.
            listener.onItemLongClick(getLayoutPosition() - headers.size() - 1, v);
            // The long click is consumed, so no click follows it on release.
            return true;
        }
    }


    public final class TotalHolder extends RecyclerView.ViewHolder {
        public TextView totalLabelView;
        public TextView totalView;

        public TotalHolder(View view) {
            super(view);
        }
    }

    /**
     * Implemented by the screen that owns the list; both methods receive an index into items and
     * the View that was touched.
     */
    public interface ItemClickListener {

        void onItemClick(int position, View view);

        void onItemLongClick(int position, View view);
    }

}
