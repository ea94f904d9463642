/*
 * Fills the details screen for one debt: a summary card built from the debt field always sits at
 * position 0, and every later position p shows items[p - 1]. In items, a Long is a date header and
 * anything else is a ReportHeader transaction entry. getItemViewType maps these cases to types 0,
 * 1 and 2, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it from the
 * debt and the entry. Each date header sums the entries that follow it up to the next Long,
 * scaling each by its rate against the debt's rate. Tapping an entry opens CreateDebtTrans for it
 * through the DebtDetails activity, which must be the listener.
 */
package app.transactions;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.categories.Categories;
import app.date.DateUtils;
import app.finance.DebtItem;
import app.numbers.NumberSentinels;
import app.model.ReportHeader;
import app.util.AmountFormatter;
import app.prefs.Preferences;
import tony.expance.manager.CreateDebtTrans;
import tony.expance.manager.DebtDetails;
import tony.expance.manager.R;

/**
 * Adapter for the debt details list
 */
public final class DebtDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
        The debt item.
     */
    public DebtItem debt;

    /**
     * List of transaction objects, which are ReportHeader and Long
     */
    public List<Object> items;
    public LayoutInflater inflater;
    public Context context;
    /**
     * Cast to DebtDetails when an entry is tapped, so it must be that activity.
     */
    public DebtDetailsListener listener;

    /**
     * Builds the holder for the type from getItemViewType: 0 gives the summary card, 2 a date
     * header, and any other value an entry row.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == 0) {

            // Inflate card
            View view = inflater.inflate(R.layout.cell_debt_summary, parent, false);
            // The summary holder's views are assigned here after construction; cardLayout is found
            // by the colorBadge id and totalText by amountText.
            DebtSummaryViewHolder holder = new DebtSummaryViewHolder(view);

            // UI
            holder.titleText = view.findViewById(R.id.titleText);
            holder.cardLayout = view.findViewById(R.id.colorBadge);
            holder.initialText = view.findViewById(R.id.initialText);
            holder.remainingText = view.findViewById(R.id.remainingText);
            holder.paidText = view.findViewById(R.id.paidText);
            holder.typeText = view.findViewById(R.id.typeText);
            holder.nameText = view.findViewById(R.id.nameText);
            holder.progressBar = view.findViewById(R.id.progressBar);
            holder.noteText = view.findViewById(R.id.debtNote);
            holder.totalText = view.findViewById(R.id.amountText);
            holder.contactText = view.findViewById(R.id.contactText);
            holder.dueText = view.findViewById(R.id.dueText);

            return holder;

        }
        // Inflate date
        else if(viewType == 2){

            // Inflate card
            View view = inflater.inflate(R.layout.cell_date, parent, false);
            // The date holder is also filled in here, while the entry holder looks its views up in
            // its own constructor.
            DebtDateViewHolder holder = new DebtDateViewHolder(view);

            // UI
            holder.dayText = view.findViewById(R.id.dayText);
            holder.weekdayText = view.findViewById(R.id.weekdayText);
            holder.monthText = view.findViewById(R.id.monthText);
            holder.totalText = view.findViewById(R.id.amountText);

            return holder;
        }
        // Inflate transaction
        else {
            // Inflate card
            View view = inflater.inflate(R.layout.cell_debt_entry, parent, false);
            DebtEntryViewHolder holder = new DebtEntryViewHolder(view);
            return holder;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Branches on the same types as onCreateViewHolder; types 1 and 2 read their item at
        // position - 1 because position 0 belongs to the summary card.
        int type = getItemViewType(position);
        if (type == 0) {

            // Get single debt
            DebtItem item = debt;

            // With no debt set, the summary card keeps whatever its views already show. The
            // currency symbol is taken at the index of item.currency in the codes list, so the
            // codes and symbols lists must line up and the code must be present. Remaining is
            // amount minus paid: 1000 with 250 paid shows 750. Type 0 is labelled as borrowed and
            // any other type as lent.
            if(item != null){
                // Select debt type currency
                String currency = Categories.getCurrencySymbols().get(
                        Categories.getCurrencyCodes().indexOf(item.currency));

                // Get amount remaining
                String remaining = AmountFormatter.format(item.amount - item.paid, currency);

                // Get amount paid
                String paid = AmountFormatter.format(item.paid, currency);

                // Set initial text (Used when avatar is not present)
                final String elseInitial = "?";
                // Takes the first character of the person's name, so a name starting with K shows
                // K; a null or empty name shows "?".
                String initial = item.person != null && item.person.length() > 0
                        ? item.person.substring(0, 1)
                        : elseInitial;

                // Set name
                final int noContactValue = R.string.no_contact;
                // Falls back to the no_contact string under the same null-or-empty test as the
                // initial, so the name and the initial always agree.
                String name = item.person != null && item.person.length() > 0
                        ? item.person
                        : context.getResources().getString(noContactValue);

                // Color hex
                String hex = item.color;

                // Format the date
                String date = DateUtils.formatDateTime(context, item.date);

                // Get total amount
                String total = AmountFormatter.format(item.amount, currency);

                // set note text
                String note = item.comment == null || item.comment.length() == 0
                        ? context.getResources().getString(R.string.no_note_entered)
                        : item.comment;

                // A null dueDate shows the no-due-date string; otherwise it goes through
                // DateUtils.formatDateTime like the creation date.
                String due = item.dueDate == null
                        ? context.getResources().getString(R.string.no_due_date_set)
                        : DateUtils.formatDateTime(context, item.dueDate);

                // Show progress
                String progressTitle = AmountFormatter.getProgressText(item.amount, item.paid);

                // Debt type text
                int transType = item.type == 0
                        ? R.string.debt_borrow
                        : R.string.debt_lend;

                ((DebtSummaryViewHolder) holder).titleText.setText(progressTitle);
                ((DebtSummaryViewHolder) holder).typeText.setText(transType);

                // Set views
                ((DebtSummaryViewHolder) holder).paidText.setText(paid);
                ((DebtSummaryViewHolder) holder).remainingText.setText(remaining);
                ((DebtSummaryViewHolder) holder).initialText.setText(initial);
                ((DebtSummaryViewHolder) holder).nameText.setText(name);
                ((DebtSummaryViewHolder) holder).contactText.setText(date);
                ((DebtSummaryViewHolder) holder).totalText.setText(total);

                // Get note color
                int noteTheme = item.comment != null && item.comment.length() != 0 ? R.attr.titleText : R.attr.fadedText;
                // A present note uses the titleText attribute color, and the placeholder uses
                // fadedText, so the placeholder looks different from real text. Further down, the
                // same hex drives the progress tint and the badge filter, so item.color must be a
                // string Color.parseColor accepts. BlendModeColorFilter only exists from API 29
                // (Q); older versions use the PorterDuff overload with the same SRC_OVER mode.
                int color = AmountFormatter.getAttrColor(context, noteTheme);

                ((DebtSummaryViewHolder) holder).noteText.setText(note);
                ((DebtSummaryViewHolder) holder).noteText.setTextColor(color);

                // Set progress bar color
                ColorStateList progressTint = ColorStateList.valueOf(Color.parseColor(hex));
                ((DebtSummaryViewHolder) holder).progressBar.setProgressTintList(progressTint);

                // Set progress
                ((DebtSummaryViewHolder) holder).progressBar.setProgress(AmountFormatter.percent(item.amount, item.paid));

                // Set due date
                ((DebtSummaryViewHolder) holder).dueText.setText(due);

                // Use the correct color for different android versions
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                    ((DebtSummaryViewHolder) holder).cardLayout.getBackground().setColorFilter(new BlendModeColorFilter(Color.parseColor(hex), BlendMode.SRC_OVER));
                }else {
                    ((DebtSummaryViewHolder) holder).cardLayout.getBackground().setColorFilter(Color.parseColor(hex), PorterDuff.Mode.SRC_OVER);
                }
            }
        } else if (type == 1) {

            // Get single transaction
            ReportHeader item = (ReportHeader) items.get(position - 1);

            // The entry is bound only while a debt is set, since the debt's type, color and
            // currency decide the row's label, icon, color and sign. The currency symbol comes
            // from the entry's author code when that is not null, and from the debt currency
            // otherwise.
            if(debt != null){

                // Find debt type currency
                String currency = Categories.getCurrencySymbols().get(
                        Categories.getCurrencyCodes().indexOf(item.author != null ? item.author : debt.currency));

                // Set original amount
                boolean isInflow = debt.type == 0
                        ? item.kind == 0
                        : item.kind == 1 || item.kind == 2 || item.kind == 3;

                // For debt type 0 only kind 0 counts as inflow; for other types kinds 1 to 3
                // do. Inflows are shown negated: amount 2500 on a kind 0 entry of a type
                // 0 debt formats as -2500.
                String amount = AmountFormatter.format(isInflow ? -item.amount : item.amount, currency);

                // Set title
                String title = item.note == null || item.note.length() == 0 ? "" : item.note;

                // If no title set, pick one
                if(title.length() == 0){
                    // An empty title gets a label chosen by debt type and kind; a kind
                    // outside 0 to 3 leaves the title empty.
                    if(debt.type == 0){
                        // switch according to transaction type
                        switch (item.kind) {
                            case 0:
                                title = context.getResources().getString(R.string.add_debt);
                                break;
                            case 1:
                                title = context.getResources().getString(R.string.reduce_debt);
                                break;
                            case 2:
                                title = context.getResources().getString(R.string.add_interest);
                                break;
                            case 3:
                                title = context.getResources().getString(R.string.increase_debt);
                                break;
                        }
                    }
                    else{// switch according to transaction type
                        switch (item.kind) {
                            case 0:
                                title = context.getResources().getString(R.string.get_debt);
                                break;
                            case 1:
                                title = context.getResources().getString(R.string.reduce_loan);
                                break;
                            case 2:
                                title = context.getResources().getString(R.string.add_interest);
                                break;
                            case 3:
                                title = context.getResources().getString(R.string.return_debt);
                                break;
                        }
                    }

                }


                // "kk" gives hours 1 to 24 for a 24-hour device clock, and "hh" with "aa" gives a
                // 12-hour clock with its marker; getBestDateTimePattern then orders the skeleton
                // for the default locale. Only the time of item.date is shown on the row.
                String pickedTime = (DateFormat.is24HourFormat(context)) ? "kk:mm" : "hh:mm aa";
                String bestTime = DateFormat.getBestDateTimePattern(Locale.getDefault(), pickedTime);
                SimpleDateFormat timeFormat = new SimpleDateFormat(bestTime, Locale.getDefault());

                // Format the time
                String time = timeFormat.format(item.date);

                // Set note text
                String note = item.subtitle == null || item.subtitle.length() == 0
                        ? context.getResources().getString(R.string.no_note_entered)
                        : item.subtitle;

                // Cater for old api
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                    ((DebtEntryViewHolder) holder).cardView.getBackground().setColorFilter(new BlendModeColorFilter(Color.parseColor(debt.color), BlendMode.SRC_OVER));
                }else {
                    ((DebtEntryViewHolder) holder).cardView.getBackground().setColorFilter(Color.parseColor(debt.color), PorterDuff.Mode.SRC_OVER);
                }

                // Icon per debt type and kind; any unknown kind falls back to the red circle
                // in both branches.
                int bkIcon;
                // switch according to transaction type
                if(debt.type == 0){
                    switch (item.kind) {
                        case 0:
                            bkIcon = R.drawable.bk_red_circle;
                            break;
                        case 1:
                            bkIcon = R.drawable.ic_paid;
                            break;
                        case 2:
                            bkIcon = R.drawable.ic_interest;
                            break;
                        case 3:
                            bkIcon = R.drawable.ic_debt;
                            break;
                        default:
                            bkIcon = R.drawable.bk_red_circle;
                            break;
                    }
                }
                else{
                    // switch according to transaction type
                    switch (item.kind) {
                        case 0:
                            bkIcon = R.drawable.bk_green_circle;
                            break;
                        case 1:
                            bkIcon = R.drawable.ic_people;
                            break;
                        case 2:
                            bkIcon = R.drawable.ic_interest;
                            break;
                        case 3:
                            bkIcon = R.drawable.ic_debt_return;
                            break;
                        default:
                            bkIcon = R.drawable.bk_red_circle;
                            break;
                    }
                }


                ((DebtEntryViewHolder) holder).typeIcon.setImageResource(bkIcon);

                // Set views
                ((DebtEntryViewHolder) holder).titleText.setText(title);
                ((DebtEntryViewHolder) holder).amountText.setText(amount);

                // Set amount color according to transaction type
                int clr;
                // switch according to transaction type
                if(debt.type == 0){
                    // For type 0 every known kind shares one amount color; for other types
                    // kind 0 is green. Unknown kinds use amount_moved.
                    switch (item.kind) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                            clr = R.color.btn_pos_icon_white;
                            break;
                        default:
                            clr = R.color.amount_moved;
                    }
                }else {
                    // switch according to transaction type
                    switch (item.kind) {
                        case 0:
                            clr = R.color.green_alt4;
                            break;
                        case 1:
                        case 2:
                        case 3:
                            clr = R.color.btn_pos_icon_white;
                            break;
                        default:
                            clr = R.color.amount_moved;
                    }
                }

                ((DebtEntryViewHolder) holder).amountText.setTextColor(context.getResources().getColor(clr));


                ((DebtEntryViewHolder) holder).timeText.setText(time);
                ((DebtEntryViewHolder) holder).noteText.setText(note);


                ((DebtEntryViewHolder) holder).flagIcon.setVisibility(View.GONE);
                ((DebtEntryViewHolder) holder).attachmentIcon.setVisibility(View.GONE);
                ((DebtEntryViewHolder) holder).repeatIcon.setVisibility(View.GONE);


                // items.get(position) is the item after this entry, because the entry itself is
                // items[position - 1]. The divider shows on the last entry or just before a date
                // header. With items [Long, entry, entry, Long, entry], positions 3 and 5 show it
                // and position 2 hides it.
                if(position == items.size() || items.get(position) instanceof Long){
                    ((DebtEntryViewHolder) holder).divider.setVisibility(View.VISIBLE);
                } else{
                    ((DebtEntryViewHolder) holder).divider.setVisibility(View.GONE);
                }

            }
        } else if (type == 2) {

            // Get date in millis
            long millis = (long) items.get(position - 1);

            // Get Calendar Java object
            Calendar calendar = Calendar.getInstance();
            // A default Calendar turns the stored millis into a Date for the day, month and
            // weekday formatters below.
            calendar.setTimeInMillis(millis);

            // Get date from millis
            Date date = calendar.getTime();

            // The skeleton asks for abbreviated month and year, and getBestDateTimePattern puts
            // them in the order the default locale expects.
            String pickedDate = "MMM yyyy";
            String bestDate = DateFormat.getBestDateTimePattern(Locale.getDefault(), pickedDate);

            // Define the date formats
            java.text.DateFormat dayFormat = new SimpleDateFormat("dd", Locale.getDefault());
            java.text.DateFormat monthFormat = new SimpleDateFormat(bestDate, Locale.getDefault());

            // Get the required formats of date
            String day = dayFormat.format(date);
            String month = monthFormat.format(date);

            // Set the default day
            ((DebtDateViewHolder) holder).dayText.setText(day);

            // Set the default month
            ((DebtDateViewHolder) holder).monthText.setText(month);

            // Display the weekday or tomorrow
            if (!Preferences.isRelativeDateEnabled(context)) {
                // With relative dates off, the full weekday name from the "EEEE" pattern is always
                // shown.
                java.text.DateFormat weekdayFormat = new SimpleDateFormat("EEEE", Locale.getDefault());
                String weekday = weekdayFormat.format(date);
                ((DebtDateViewHolder) holder).weekdayText.setText(weekday);
            } else {
                // With relative dates on, the weekday name appears only when
                // DateUtils.isBeforeTomorrow returns true; otherwise the header reads the tomorrow
                // string.
                if (DateUtils.isBeforeTomorrow(date)) {
                    java.text.DateFormat weekdayFormat = new SimpleDateFormat("EEEE", Locale.getDefault());
                    String weekday = weekdayFormat.format(date);
                    ((DebtDateViewHolder) holder).weekdayText.setText(weekday);
                } else {
                    ((DebtDateViewHolder) holder).weekdayText.setText(R.string.tomorrow);
                }
            }

            // The group total needs the debt's type, rate and currency, so with no debt the total
            // text is left unchanged. Each entry is signed the same way as on its row, with
            // inflows negative. It is then scaled by item.rate / debt.rate unless its rate is
            // NumberSentinels.NO_RATE. For a type 0 debt, kind 0 of 500 and kind 1 of 200 with no
            // rate give -500 + 200 = -300. The compound assignment to a long drops any fraction of
            // the scaled value.
            if (debt != null) {
                // find total per date
                long total = 0;
                // Scanning starts at index position, which is the item right after this header at
                // position - 1. It stops at the next Long or the end of the list, so each header
                // sums only its own group.
                for (int i = position; i < items.size() && !(items.get(i) instanceof Long); i++) {

                    // Get single transaction
                    ReportHeader item = (ReportHeader) items.get(i);

                    // amount taking into consideration the score
                    total += (debt.type == 0 ? (item.kind == 0 ? -item.amount : item.amount)
                            : item.kind == 1 || item.kind == 2 || item.kind == 3 ? -item.amount : item.amount)
                            * (item.rate == NumberSentinels.NO_RATE ? 1.0 : item.rate / debt.rate);
                }

                // Find the debt currency
                String currencyCurrent = Categories.getCurrencySymbols().get(Categories.getCurrencyCodes().indexOf(debt.currency));

                // Set group total
                String groupTotal = AmountFormatter.format(total, currencyCurrent);
                ((DebtDateViewHolder) holder).totalText.setText(groupTotal);
            }
        }
    }

    /**
     * Position 0 is always the summary (0); every other position looks at items[position - 1],
     * where a Long gives 2 and anything else gives 1. With items [Long, entry], positions 0, 1 and
     * 2 give 0, 2 and 1.
     */
    @Override
    public int getItemViewType(int position) {
        return position == 0
                ? 0
                : !(items.get(position - 1) instanceof Long) ? 1 : 2;
    }

    @Override
    public int getItemCount() {
        // One more than items for the summary card, which therefore shows even when items is
        // empty.
        return items.size() + 1;
    }

    /**
     * Holds an item.
     */
    public final class DebtDateViewHolder extends RecyclerView.ViewHolder {


        public TextView dayText;
        public TextView weekdayText;
        public TextView monthText;
        public TextView totalText;

        /**
         * The views are assigned by onCreateViewHolder after construction, not here.
         */
        public DebtDateViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds an item.
     */
    public final class DebtEntryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        public final TextView titleText;
        public final TextView noteText;
        /**
         * Its background is tinted with the debt color on every bind.
         */
        public final View cardView;
        public final TextView amountText;
        public final TextView timeText;
        public final ImageView flagIcon;
        public final ImageView attachmentIcon;
        public final ImageView repeatIcon;
        /**
         * Receives the icon chosen from the debt type and entry kind.
         */
        public final ImageView typeIcon;
        public final View divider;

        /**
         * Looks up every view once so that binding only sets content; titleText is found by the
         * nameText id and typeIcon by iconView.
         */
        public DebtEntryViewHolder(@NonNull View itemView) {

            super(itemView);

            // Find views
            titleText = itemView.findViewById(R.id.nameText);
            noteText = itemView.findViewById(R.id.noteText);
            cardView = itemView.findViewById(R.id.cardView);
            amountText = itemView.findViewById(R.id.amountText);
            timeText = itemView.findViewById(R.id.timeText);

            flagIcon = itemView.findViewById(R.id.flagIcon);
            attachmentIcon = itemView.findViewById(R.id.attachmentIcon);
            repeatIcon = itemView.findViewById(R.id.repeatIcon);
            typeIcon = itemView.findViewById(R.id.iconView);
            divider = itemView.findViewById(R.id.divider);

            // Add listeners
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // Layout position p corresponds to items[p - 1], because the summary card occupies
            // position 0.
            int index = getLayoutPosition();

            // Open the selected transaction for editing
            DebtDetails details = (DebtDetails) listener;
            // The listener's adapter is read at index - 1, and the entry's pageCount is passed on
            // as the transaction id.
            int transId = ((ReportHeader) details.adapter.items.get(index - 1)).pageCount;
            Intent intent = new Intent(details, CreateDebtTrans.class);
            // CreateDebtTrans receives the activity's debtId, the debt type, the transaction id,
            // and a "type" extra of 1.
            intent.putExtra("debtId", details.debtId);
            intent.putExtra("debtType", details.debt.type);
            intent.putExtra("debtTransId", transId);
            intent.putExtra("type", 1);
            details.startActivity(intent);
            // The slide-up enter and exit-left animations replace the default activity transition.
            details.overridePendingTransition(R.anim.slide_up, R.anim.exit_left);

        }

        @Override
        public boolean onLongClick(View v) {

            // Returning false below leaves the long press unconsumed.
            getLayoutPosition();

            return false;
        }
    }

    /**
     * Holds an item.
     */
    public final class DebtSummaryViewHolder extends RecyclerView.ViewHolder {


        public TextView titleText;
        public ConstraintLayout cardLayout;
        public TextView initialText;
        public TextView remainingText;
        public TextView paidText;
        public TextView typeText;
        public TextView nameText;
        public ProgressBar progressBar;
        public TextView noteText;
        public TextView totalText;
        public TextView contactText;
        public TextView dueText;

        /**
         * Like the date holder, its views are filled in by onCreateViewHolder.
         */
        public DebtSummaryViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Listener for handling interactions.
     */
    public interface DebtDetailsListener {
    }
}
