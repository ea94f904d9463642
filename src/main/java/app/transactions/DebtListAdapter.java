/*
 * Shows the debts list in groups: a Long in items is a group header holding that group's total,
 * and each DebtItem after it is a debt row. The header title depends on the status of the debt
 * right after it, pending for 0 and paid otherwise, and the total inside it is drawn in a separate
 * color. Rows show the person, note and color badge. Status 0 rows show the remaining amount, and
 * any other status shows the original amount struck through. Tapping a row opens DebtDetails for
 * that debt from the fragment set as listener.
 */
package app.transactions;

import android.content.Context;
import android.content.Intent;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.categories.Categories;
import app.finance.DebtItem;

import app.util.AmountFormatter;
import app.prefs.Preferences;
import tony.expance.manager.DebtDetails;
import tony.expance.manager.R;

/**
 * Adapter for the debts list
 */
public final class DebtListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<Object> items;
    public LayoutInflater inflater;
    public Context context;
    public TransactionClickListener listener;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Type 0 comes from a Long in items and gets the group header layout; every other item
        // gets a debt row.
        if(viewType == 0){

            View headerLayout = inflater.inflate(R.layout.cell_group_header2, parent, false);
            TransactionHeaderViewHolder holder = new TransactionHeaderViewHolder(headerLayout);
            holder.titleText = headerLayout.findViewById(R.id.headerText);

            return holder;
        }

        // Inflate card
        View view = inflater.inflate(R.layout.cell_transaction2, parent, false);

        // Return view
        return new TransactionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        int type = getItemViewType(position);
        // Header totals use the currency symbol from Preferences, not a debt's own currency. The
        // title is picked from the DebtItem at position + 1, so every Long must be followed by a
        // debt.
        if(type == 0){

            // Get local currency symbol
            String currency = Preferences.getCurrencySymbol(context);

            // Get total from item list
            String total = AmountFormatter.format( (long) items.get(position), currency);

            // Get title according to group type
            String title = ((DebtItem) items.get(position+1)).status == 0
                    ? context.getResources().getString(R.string.pending_with_value, total)
                    : context.getResources().getString(R.string.total_paid_with_value, total);

            // Set total to different color
            SpannableString spannable = new SpannableString(title);
            // The span covers the last total.length() characters of the title, so the string
            // resources must place the total at the end. A 20-character title with a 5-character
            // total colors characters 15 up to 20.
            spannable.setSpan(new ForegroundColorSpan(
                            context.getResources().getColor(R.color.btn_pos_icon_white)),
                    spannable.length() - total.length(), spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Set title
            ((TransactionHeaderViewHolder) holder).titleText.setText(spannable);
        }
        else if(type == 1){

            // Aliases
            TransactionViewHolder item = ((TransactionViewHolder) holder);
            // The debt for this row; its currency code must be in Categories.getCurrencyCodes() so
            // that the symbol at the same index can be read.
            DebtItem previous = (DebtItem) items.get(position);

            // Find debt type currency
            String currency = Categories.getCurrencySymbols().get(
                    Categories.getCurrencyCodes().indexOf(previous.currency));

            // Set name text
            final int noContactValue = R.string.no_contact;
            String itemName = previous.person != null && previous.person.length() > 0
                    ? previous.person
                    : context.getResources().getString(noContactValue);

            // Set initial text (Used when avatar is not present)
            final String elseInitial = "?";
            String initial = previous.person != null && previous.person.length() > 0
                    ? previous.person.substring(0, 1)
                    : elseInitial;

            // set note text
            String itemNote = previous.comment != null && previous.comment.length() > 0
                    ? previous.comment
                    : context.getResources().getString(R.string.no_note_entered);

            // Get note color
            int noteTheme = previous.comment != null && previous.comment.length() > 0 ? R.attr.titleText : R.attr.fadedText;
            int color = AmountFormatter.getAttrColor(context, noteTheme);

            // Set views
            item.initialText.setText(initial);
            item.nameText.setText(itemName);
            item.noteText.setText(itemNote);
            item.noteText.setTextColor(color);



            // Set amount color
            int amountColor = context.getResources().getColor(R.color.btn_pos_icon_white);
            // Every row uses the same amount color, whatever its status.
            item.amountText.setTextColor(amountColor);

            // Use the correct color for different android versions
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                // BlendModeColorFilter exists from API 29 (Q); older versions use the PorterDuff
                // overload with the same SRC_OVER mode. previous.color must be a string that
                // Color.parseColor accepts.
                item.colorBadge.getBackground().setColorFilter(new BlendModeColorFilter(Color.parseColor(previous.color), BlendMode.SRC_OVER));

            }else {
                item.colorBadge.getBackground().setColorFilter(Color.parseColor(previous.color), PorterDuff.Mode.SRC_OVER);
            }

            int taken = previous.status;

            // Status 0 shows what is left, amount minus paid, so 1000 with 400 paid shows 600,
            // with no strike-through. The flag is both cleared and set because holders are reused
            // across rows.
            if(taken == 0){
                // Set remaining amount
                String remaining = AmountFormatter.format(previous.amount - previous.paid, currency);
                item.amountText.setText(remaining);

                // Remove paint flag
                item.amountText.setPaintFlags(item.amountText.getPaintFlags() & (~ Paint.STRIKE_THRU_TEXT_FLAG));
            }
            else{
                // Set original amount
                String original = AmountFormatter.format(previous.amount, currency);
                item.amountText.setText(original);

                // Add paint flag
                item.amountText.setPaintFlags(item.amountText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }

            // Show or hide divider
            int nextPosition = position+1;

            // The divider ends a group: it shows on the last item or when the next item is a Long
            // header.
            if(nextPosition == items.size() || items.get(nextPosition) instanceof  Long){
                item.divider.setVisibility(View.VISIBLE);
            }
            else{
                item.divider.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Any item that is not a Long is treated as a DebtItem row.
        return items.get(position) instanceof Long ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds an item.
     */
    public final class TransactionHeaderViewHolder extends RecyclerView.ViewHolder{


        public TextView titleText;

        /**
         * titleText is assigned by onCreateViewHolder after construction.
         */
        public TransactionHeaderViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }


    /**
     * Holds an item.
     */
    public final class TransactionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final TextView nameText;
        public final TextView amountText;
        public final TextView noteText;
        public final TextView initialText;
        public final ConstraintLayout colorBadge;
        public final View divider;

        public TransactionViewHolder(@NonNull View itemView) {

            super(itemView);

            // Find views
            nameText = itemView.findViewById(R.id.nameText);
            amountText = itemView.findViewById(R.id.amountText);
            noteText = itemView.findViewById(R.id.noteText);
            initialText = itemView.findViewById(R.id.initialText);
            colorBadge = itemView.findViewById(R.id.colorBadge);
            divider = itemView.findViewById(R.id.viewDivider);

            // Add listeners
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            if(listener != null){
                // Used directly as an index into items; the listener must be the debts list
                // fragment that set it.
                int index = getLayoutPosition();

                // Open the details of the selected debt
                Fragment fragment = (Fragment) listener;
                Intent intent = new Intent(fragment.getActivity(), DebtDetails.class);
                // The tapped debt's id goes to DebtDetails as "debtId", and the transition is set
                // on the fragment's activity.
                intent.putExtra("debtId", ((DebtItem) items.get(index)).id);
                fragment.startActivity(intent);
                fragment.requireActivity().overridePendingTransition(R.anim.enter_right, R.anim.exit_left);
            }
        }

    }

    /**
     * Listener for handling interactions.
     */
    public interface TransactionClickListener {
    }


}
