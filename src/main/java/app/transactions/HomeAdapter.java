/*
 * Drives a RecyclerView dashboard that mixes five kinds of finance records with Integer marker
 * rows in one flat list. buildItems flattens the wallet, budget, goal, debt and recurring-event
 * lists into items. getItemViewType maps each entry to a view type, onCreateViewHolder inflates
 * the matching holder, and onBindViewHolder fills it from that same entry. Each holder's click
 * handler sends the row's layout position and a fixed action code to listener, and the receiver
 * can look the entry up in items. The five source lists must be filled before buildItems or
 * refresh runs.
 */
package app.transactions;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.BlendMode;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.home.DashboardFragment;

import com.github.lzyzsd.circleprogress.DonutProgress;
import app.budget.BudgetPeriods;

import app.categories.Categories;
import app.finance.BudgetItem;
import app.finance.GoalItem;
import app.finance.DebtItem;
import app.finance.EventItem;
import app.finance.WalletItem;
import app.util.AmountFormatter;
import app.prefs.Preferences;
import android.graphics.BlendModeColorFilter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public final class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * Feeds the section that follows header marker 9, and its size is the count shown in that
     * header.
     */
    public List<EventItem> recurringItems;
    public List<GoalItem> goalItems;
    public List<BudgetItem> budgetItems;
    public List<DebtItem> debtItems;
    public List<WalletItem> walletItems;
    /**
     * Null turns off every click. When set, it must be a DashboardFragment, because each holder
     * casts it to that class before calling onItemAction.
     */
    public ItemListener listener;
    public LayoutInflater inflater;
    /**
     * Flat row list that buildItems replaces. It holds only the five model types and Integer
     * markers, and getItemViewType unboxes any other entry as an Integer, so other objects throw
     * ClassCastException. It stays null until buildItems runs, and getItemCount needs it set.
     */
    public List<Object> items;


    /**
     * Receives the row's index in items and an action code. The holder type picks the code, and
     * for header and title rows the marker value picks it.
     */
    public interface ItemListener {
        void onItemAction(int position, int action);
    }


    /**
     * Each view type from getItemViewType gets its own layout and holder. Types 8 and 9, which
     * markers 10 and 11 produce, fall to the default and get an EmptyHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        switch (viewType) {

            case 0:
                return new HeaderHolder(inflater.inflate(2131558658, parent, false));

            case 1:
                return new CurrencyHolder(inflater.inflate(2131558648, parent, false));

            case 2:
                // View type 2 is a budget row. This holder's three labels and progress bar are
                // filled from a BudgetItem.
                return new GoalHolder(inflater.inflate(2131558649, parent, false));

            case 3:
                // View type 3 is a goal row, drawn with a donut progress from a GoalItem.
                return new BudgetHolder(inflater.inflate(2131558655, parent, false));

            case 4:
                // View type 4 is a debt row.
                return new TransactionHolder(inflater.inflate(2131558653, parent, false));

            case 5:
                return new EventHolder(inflater.inflate(2131558661, parent, false));

            case 6:
                return new TitleHolder(inflater.inflate(2131558650, parent, false));

            case 7:
                return new AddHolder(inflater.inflate(2131558651, parent, false));

            default:
                return new EmptyHolder(inflater.inflate(2131558654, parent, false));
        }
    }


    /**
     * Branches on the same view type used at creation, so the holder cast in each branch matches.
     * The add row (7) and the empty rows (8, 9) have no branch and keep their inflated contents.
     */
    @Override
    public void onBindViewHolder (RecyclerView.ViewHolder holder, int position) {

        int viewType = getItemViewType(position);
        if (viewType == 0) {
            HeaderHolder headerHolder = (HeaderHolder) holder;
            // The base title is set first, so a section with no items shows it without a count.
            // With three wallets, marker 5 replaces it with the same text directly followed by
            // (3).
            headerHolder.title.setText(2131952075);
            // Header rows hold markers 5 to 9, one per section in the order buildItems adds them.
            // The switch picks that section's subtitle and the list whose size is shown.
            switch ((int) items.get(position)) {

                case 5:
                    headerHolder.subtitle.setText(2131952544);
                    if (walletItems.size() > 0) headerHolder.title.setText(context.getString(2131952075) + "(" + walletItems.size() + ")");
                    return;

                case 6:
                    headerHolder.subtitle.setText(2131951794);
                    if (budgetItems.size() > 0) headerHolder.title.setText(context.getString(2131952075) + "(" + budgetItems.size() + ")");
                    return;

                case 7:
                    headerHolder.subtitle.setText(2131952008);
                    if (goalItems.size() > 0) headerHolder.title.setText(context.getString(2131952075) + "(" + goalItems.size() + ")");
                    return;

                case 8:
                    headerHolder.subtitle.setText(2131951919);
                    if (debtItems.size() > 0) headerHolder.title.setText(context.getString(2131952075) + "(" + debtItems.size() + ")");
                    return;

                case 9:
                    headerHolder.subtitle.setText(2131952371);
                    if (recurringItems.size() > 0) headerHolder.title.setText(context.getString(2131952075) + "(" + recurringItems.size() + ")");
                    return;
            }
        }

        else if (viewType == 1) {
            CurrencyHolder holder1 = (CurrencyHolder) holder;
            WalletItem item = (WalletItem) items.get(position);
            String name = item.name;
            // The wallet's currency code is found by index in the code list, and the symbol is
            // taken from the same index of the symbol list, so the two lists must keep the same
            // order.
            String symbol = Categories.getCurrencySymbols().get(Categories.getCurrencyCodes().indexOf(item.currency));
            String amount = AmountFormatter.format(item.balance, symbol);
            // item.icon is an index into the wallet icon list, which yields a drawable resource
            // id.
            int icon = (Integer) Categories.getWalletIcons().get(item.icon);
            holder1.nameText.setText(name);
            holder1.amountText.setText(amount);
            holder1.flagIcon.setImageResource(icon);
            // Android 10 (API 29) and later use a BlendModeColorFilter, and older versions use the
            // PorterDuff overload with the same SRC_OVER mode, so the tint matches on both.
            // item.color must be a string Color.parseColor accepts, such as #RRGGBB, or it throws
            // IllegalArgumentException.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {

                int filter = Color.parseColor(item.color);
                holder1.container.getBackground().setColorFilter(new BlendModeColorFilter(filter, BlendMode.SRC_OVER));
            }

            else {

                holder1.container.getBackground().setColorFilter(Color.parseColor(item.color), PorterDuff.Mode.SRC_OVER);
            }
        }

        else if (viewType == 3){
            BudgetHolder holder3 = (BudgetHolder) holder;
            GoalItem item = (GoalItem) items.get(position);
            String symbol;
            // A goal without its own currency passes the Preferences.getCurrencySymbol value straight to
            // the formatter and skips the symbol lookup.
            if (item.currency == null || item.currency.length() == 0) symbol = Preferences.getCurrencySymbol(context);
            else symbol = Categories.getCurrencySymbols().get(Categories.getCurrencyCodes().indexOf(item.currency));
            String saved = AmountFormatter.format(item.savedAmount, symbol);
            String target = AmountFormatter.format(item.targetAmount, symbol);
            // Puts both amounts into one string resource with two arguments, saved first, then
            // target.
            String subtitle = context.getResources().getString(2131951724, saved, target);
            holder3.titleText.setText(item.name);
            holder3.subtitleText.setText(subtitle);
            // The goal color tints both the donut's text and its finished arc.
            holder3.donut.setTextColor(Color.parseColor(item.color));
            holder3.donut.setFinishedStrokeColor(Color.parseColor(item.color));
            // The argument order is target, then saved. The budget branch passes limit, then
            // spent, in the same roles.
            holder3.donut.setProgress(AmountFormatter.percent(item.targetAmount, item.savedAmount));
        }

        else if (viewType == 2) {
            GoalHolder holder2 = (GoalHolder) holder;
            BudgetItem item = (BudgetItem) items.get(position);
            // A budget is never at position 0, because buildItems always puts header marker 6 before
            // the budgets, so position - 1 below stays in range. The period kind is compared with
            // the previous row's only when that row is also a budget.
            int periodKind = BudgetPeriods.kindOf(item.type);

            // The date label is shown only on the first budget of each group
            if (items.get(position - 1) instanceof BudgetItem && periodKind == BudgetPeriods.kindOf(((BudgetItem) items.get(position - 1)).type)) {
                // Clearing and hiding the label matters because holders are recycled and could
                // still show a previous group's label.
                holder2.secondaryText.setVisibility(View.GONE);
                holder2.secondaryText.setText("");
            } else {
                holder2.secondaryText.setVisibility(View.VISIBLE);
                // Shows the localized name of the period kind in upper case as the group label.
                holder2.secondaryText.setText(BudgetPeriods.name(context, periodKind).toUpperCase());
            }

            // Budgets always take the symbol from Preferences. Wallets, debts and events look it
            // up from their own currency, and goals do so when they have one.
            String symbol = Preferences.getCurrencySymbol(context);
            String remaining = AmountFormatter.format(item.limit - item.spent, symbol);
            String excess = AmountFormatter.format(item.spent - item.limit, symbol);
            holder2.primaryText.setText(item.name);
            String secondary;
            // When spent exceeds the limit the difference is negative, so the other string shows the
            // excess spent - limit instead. For example, limit 100 and spent 130 show 30. A budget
            // spent exactly shows 0 remaining.
            if (item.limit - item.spent < 0) secondary = context.getResources().getString(2131952249, excess);
            else secondary = context.getResources().getString(2131952378, remaining);
            holder2.tertiaryText.setText(secondary);
            // ColorStateList.valueOf wraps the single budget color, so the bar's progress tint
            // uses it in every state.
            ColorStateList stateList = ColorStateList.valueOf(Color.parseColor(item.color));
            holder2.progressBar.setProgressTintList(stateList);
            holder2.progressBar.setProgress(AmountFormatter.percent(item.limit, item.spent));
        }

        else if (viewType == 4) {
            TransactionHolder holder4 = (TransactionHolder) holder;
            DebtItem item = (DebtItem) items.get(position);
            // Same parallel-list symbol lookup as wallet rows, keyed by the debt's currency code.
            String symbol = Categories.getCurrencySymbols().get(Categories.getCurrencyCodes().indexOf(item.currency));
            Resources res = context.getResources();
            // Debt type 0 selects one header string and, further down, one value color. Every
            // other type selects the other pair.
            int title = item.type == 0 ? 2131952024 : 2131952251;
            String name = item.person;
            // The header string takes the person's name, or a fallback string when the name is
            // null or empty.
            String header = res.getString(title, name != null && name.length() > 0 ? name : context.getResources().getString(2131952465));
            String avatar;
            // The avatar is the name's first character, so a name starting with M shows M. Without
            // a name it shows ?.
            if (name != null && name.length() > 0) avatar = name.substring(0, 1);
            else avatar = "?";
            String comment = item.comment;
            String subtitle = comment != null && comment.length() > 0 ? comment : context.getString(2131952211);
            // Shows what is still unpaid. Amount 500 with 200 paid shows 300.
            String amount = AmountFormatter.format(item.amount - item.paid, symbol);
            // A real comment uses the theme's title text color, and the fallback text uses the
            // faded color. Both are resolved from theme attributes.
            int color = AmountFormatter.getAttrColor(context, comment != null && comment.length() > 0 ? tony.expance.manager.R.attr.titleText : tony.expance.manager.R.attr.fadedText);
            holder4.noteText.setText(avatar);
            holder4.headerText.setText(header);
            holder4.subtitleView.setText(subtitle);
            holder4.subtitleView.setTextColor(color);
            holder4.valueText.setText(amount);
            // Resolves the value color by the debt's direction, type 0 against every other type.
            int state = context.getResources().getColor(item.type == 0 ? 2131099849 : 2131099839);
            holder4.valueText.setTextColor(state);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {

                int filter = Color.parseColor(item.color);
                holder4.container.getBackground().setColorFilter(new BlendModeColorFilter(filter, BlendMode.SRC_OVER));
            }

            else {

                holder4.container.getBackground().setColorFilter(Color.parseColor(item.color), PorterDuff.Mode.SRC_OVER);
            }
        }

        else if (viewType == 6){
            TitleHolder holder6 = (TitleHolder) holder;
            // Closing markers 1 to 4 end the budget, goal, debt and recurring sections. Each gets
            // its own label, and TitleHolder maps them to actions 2, 3, 4 and 10.
            switch ((int) items.get(position)) {

                case 1:
                    holder6.labelText.setText(2131951888);
                    return;

                case 2:
                    holder6.labelText.setText(2131951893);
                    return;

                case 3:
                    holder6.labelText.setText(2131951890);
                    return;

                case 4:
                    holder6.labelText.setText(2131951892);
                    return;
            }
        }

        else if (viewType == 5) {
            EventHolder holder5 = (EventHolder) holder;
            EventItem item = (EventItem) items.get(position);
            String symbol = Categories.getCurrencySymbols().get(Categories.getCurrencyCodes().indexOf(item.currency));
            // Categories.nextOccurrence turns the start time and repeat settings into the next due
            // time in milliseconds, and that time becomes the shown date.
            long nextOccurrence = Categories.nextOccurrence(item.repeatType, item.startDate.getTime(), item.repeatInterval, item.repeatCount, item.repeatEnd, item.repeatDays);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(nextOccurrence);
            String pattern = "dd MMM yyyy";
            // getBestDateTimePattern keeps the day, month and year fields but orders them for the
            // default locale.
            String dateFormat = DateFormat.getBestDateTimePattern(Locale.getDefault(), pattern);
            // Joins the full weekday name and the localized date with a comma. The result then
            // fills a string resource.
            String date = (new SimpleDateFormat("EEEE", Locale.getDefault())).format(calendar.getTime()) + ", " + (new SimpleDateFormat(dateFormat, Locale.getDefault())).format(calendar.getTime());
            String dateLabel = context.getResources().getString(2131952376, date);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {

                int filter = Color.parseColor(item.color);
                holder5.container.getBackground().setColorFilter(new BlendModeColorFilter(filter, BlendMode.SRC_OVER));
            }

            else {

                holder5.container.getBackground().setColorFilter(Color.parseColor(item.color), PorterDuff.Mode.SRC_OVER);
            }

            // item.icon indexes the category icon list, not the wallet icon list used for wallet
            // rows.
            holder5.icon.setImageResource((Integer) Categories.getCategoryIcons().get(item.icon));
            // A null or empty title falls back to the category name.
            holder5.titleText.setText(item.title != null && item.title.length() > 0 ? item.title : item.categoryName);
            String amount = AmountFormatter.format(item.amount, symbol);
            holder5.valueText.setText(amount);
            // Event type 1 takes the same color resource as debts whose type is not 0. Any other
            // event type takes the other one.
            int color = context.getResources().getColor(item.type == 1 ? 2131099839 : 2131099849);
            holder5.valueText.setTextColor(color);
            holder5.dateText.setText(dateLabel);
        }
    }


    /**
     * Model rows are classified by class: wallet 1, budget 2, goal 3, debt 4, event 5. Anything
     * else is unboxed as a marker. Marker 0 gives the add row (7), 10 and 11 give 8 and 9, 5 to 9
     * give the header (0), and every other value, which from buildItems means 1 to 4, gives the
     * title row (6).
     */
    @Override
    public int getItemViewType(int position) {

        Object o = items.get(position);
        if (o instanceof WalletItem) return 1;
        else if (o instanceof BudgetItem) return 2;
        else if (o instanceof GoalItem) return 3;
        else if (o instanceof DebtItem) return 4;
        else if (o instanceof EventItem) return 5;
        else {

            if ((int) o == 0) return 7;
            else if ((int) o == 10) return 8;
            else if ((int) o == 11) return 9;
            else if ((int) o == 5) return 0;
            else if ((int) o == 6) return 0;
            else if ((int) o == 8) return 0;
            else if ((int) o == 7) return 0;
            else if ((int) o == 9) return 0;
            else return 6;
        }
    }


    @Override
    public int getItemCount() {
        // Counts marker rows and model rows together.
        return items.size();
    }


    // Integer entries mark rows: 5-9 section headers, 1-4 section titles, 0 the add row, 10 the trailing empty row
    public void buildItems(){
        // The order is fixed: a header marker, that section's models, then its closing marker.
        // This runs for wallets, budgets, goals, debts and recurring items, and marker 10 ends the list.
        // All five lists must be non-null. The size is the five list sizes plus 11, so two wallets
        // and nothing else give 13.
        ArrayList<Object> list = new ArrayList<>();
        list.add(5);
        list.addAll(walletItems);
        // Marker 0 closes the wallet section with the add row instead of a title row.
        list.add(0);
        list.add(6);
        list.addAll(budgetItems);
        list.add(1);
        list.add(7);
        list.addAll(goalItems);
        list.add(2);
        list.add(8);
        list.addAll(debtItems);
        list.add(3);
        list.add(9);
        list.addAll(recurringItems);
        list.add(4);
        list.add(10);
        // Swapping in the new list and then calling notifyDataSetChanged rebinds every visible
        // row, which also updates the header counts.
        items = list;
        Log.d("asd", String.valueOf(items.size()));
        notifyDataSetChanged();
    }

    /**
     * Rebuilds from whatever the five lists hold at the moment it is called.
     */
    public void refresh() {
        buildItems();
    }



    /**
     * Holds a budget row (view type 2). Only the inner ConstraintLayout takes clicks, and a click
     * sends action 6.
     */
    public final class GoalHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final TextView primaryText;
        public final TextView secondaryText;
        public final TextView tertiaryText;
        public final ProgressBar progressBar;

        public GoalHolder(View view) {
            super(view);

            // The layout is kept only to attach the click listener.
            ConstraintLayout layout = view.findViewById(2131362027);
            primaryText = view.findViewById(2131362609);
            secondaryText = view.findViewById(2131362133);
            tertiaryText = view.findViewById(2131361944);
            progressBar = view.findViewById(2131362744); //progress bar

            layout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                // getLayoutPosition is the row's index in the last laid-out list, which the
                // receiver uses to find the entry in items.
                int position = getLayoutPosition();
                ((DashboardFragment) listener).onItemAction(position, 6);
            }
        }
    }


    /**
     * Holds a recurring event row (view type 5). A click anywhere on the item view sends action 9.
     */
    public final class EventHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final ImageView icon;
        public final ConstraintLayout container;
        public final TextView titleText;
        public final TextView dateText;
        public final TextView valueText;

        public EventHolder(View view) {
            super(view);

            icon = view.findViewById(2131362391);
            container = view.findViewById(2131362080);
            titleText = view.findViewById(2131362609);
            dateText = view.findViewById(2131362177);
            valueText = view.findViewById(2131361944);

            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                int position = getLayoutPosition();
                ((DashboardFragment) listener).onItemAction(position, 9);
            }
        }
    }


    /**
     * Holds a debt row (view type 4). A click anywhere on the item view sends action 8.
     */
    public final class TransactionHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final ConstraintLayout container;
        public final TextView headerText;
        public final TextView subtitleView;
        public final TextView valueText;
        public final TextView noteText;

        public TransactionHolder(View view) {
            super(view);

            headerText = view.findViewById(2131362609);
            subtitleView = view.findViewById(2131362177);
            valueText = view.findViewById(2131361944);
            noteText = view.findViewById(2131362065);
            container = view.findViewById(2131362066);

            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                int position = getLayoutPosition();
                ((DashboardFragment) listener).onItemAction(position, 8);
            }
        }
    }


    /**
     * Section header for markers 5 to 9. Only the title view takes clicks.
     */
    public final class HeaderHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final TextView subtitle;
        public final TextView title;

        public HeaderHolder(View view) {
            super(view);

            subtitle = view.findViewById(2131362361);
            title = view.findViewById(2131362497);

            title.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                int position = getLayoutPosition();
                // Unboxes the row's marker to find which section it heads. Markers 5 to 8 send -21
                // to -24, and marker 9 sends -26.
                int type = (int) items.get(position);
                if (type == 5) ((DashboardFragment) listener).onItemAction(position, -21);
                else if (type == 6) ((DashboardFragment) listener).onItemAction(position, -22);
                else if (type == 7) ((DashboardFragment) listener).onItemAction(position, -23);
                else if (type == 8) ((DashboardFragment) listener).onItemAction(position, -24);
                else if (type == 9) ((DashboardFragment) listener).onItemAction(position, -26);
            }
        }
    }


    /**
     * The add row that closes the wallet section. A click on its inner layout sends action 1.
     */
    public final class AddHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public AddHolder(View view) {
            super(view);

            ConstraintLayout layout = view.findViewById(2131363119);
            layout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                int position = getLayoutPosition();
                ((DashboardFragment) listener).onItemAction(position, 1);
            }
        }
    }


    /**
     * Closing row for markers 1 to 4. The marker value picks the action code sent on click.
     */
    public final class TitleHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final TextView labelText;

        public TitleHolder(View view) {
            super(view);

            labelText = view.findViewById(2131362104);

            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                int position = getLayoutPosition();
                int type = (int) items.get(position);
                if (type == 1) ((DashboardFragment) listener).onItemAction(position, 2);
                else if (type == 2) ((DashboardFragment) listener).onItemAction(position, 3);
                else if (type == 3) ((DashboardFragment) listener).onItemAction(position, 4);
                else if (type == 4) ((DashboardFragment) listener).onItemAction(position, 10);
            }
        }
    }


    /**
     * Used for every view type that onCreateViewHolder does not list. It binds nothing and ignores
     * clicks.
     */
    public final class EmptyHolder extends RecyclerView.ViewHolder {

        public EmptyHolder(View view) {
            super(view);

        }
    }


    /**
     * Holds a wallet row (view type 1). The container carries the tinted background and also takes
     * clicks, which send action 5.
     */
    public final class CurrencyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final ConstraintLayout container;
        public final ImageView flagIcon;
        public final TextView amountText;
        public final TextView nameText;

        public CurrencyHolder(View view) {
            super(view);

            container = view.findViewById(2131363091);
            flagIcon = view.findViewById(2131363087);
            amountText = view.findViewById(2131363085);
            nameText = view.findViewById(2131363084);

            container.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                int position = getLayoutPosition();
                ((DashboardFragment) listener).onItemAction(position, 5);
            }
        }
    }


    /**
     * Holds a goal row (view type 3) with a donut progress. A click anywhere on the item view
     * sends action 7.
     */
    public final class BudgetHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final DonutProgress donut;
        public final TextView subtitleText;
        public final TextView titleText;

        public BudgetHolder(View view) {
            super(view);

            titleText = view.findViewById(2131362609);
            subtitleText = view.findViewById(2131362133);
            donut = view.findViewById(2131362744);

            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                int position = getLayoutPosition();
                ((DashboardFragment) listener).onItemAction(position, 7);
            }
        }
    }
}
