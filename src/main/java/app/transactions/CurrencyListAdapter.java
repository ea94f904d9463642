/*
 * Shows a list of currency strings in a RecyclerView and marks the one equal to selectedCode with
 * a check mark and a highlighted background. When a listener is set, tapping a row looks the
 * tapped string up in Categories.getCurrencyNames(). It returns that index to the CurrencyPicker
 * activity as an "index" extra with RESULT_OK, then closes the picker. The public fields are
 * assigned from outside and must be set before the list is laid out, since creating, binding and
 * counting rows all read them.
 */
package app.transactions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.categories.Categories;
import tony.expance.manager.CurrencyPicker;
import tony.expance.manager.R;
import tony.expance.manager.ThemeHelper;

/**
 * Adapter for the currency list
 */
public final class CurrencyListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Row strings in display order; each is shown as it is and compared with selectedCode.
     */
    public List<String> items;
    public LayoutInflater inflater;
    public Context context;
    public CurrencySelectListener listener;
    /**
     * The string whose row gets the check mark and highlight; a value matching no item leaves
     * every row plain.
     */
    public String selectedCode;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflate card
        View view = inflater.inflate(R.layout.cell_currency_item, parent, false);

        // Return view
        return new CurrencyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        String name = items.get(position);

        ((CurrencyViewHolder) holder).nameText.setText(name);

        // The check mark and the background are both set on every bind, because a recycled holder
        // may still show the state of the row it last held.
        int checked = name.equals(selectedCode) ? View.VISIBLE : View.GONE;
        ((CurrencyViewHolder) holder).checkMark.setVisibility(checked);

        Drawable background = name.equals(selectedCode)
                ? context.getResources().getDrawable(R.drawable.bk_taropal)
                : ContextCompat.getDrawable(context, ThemeHelper.getItemBackground(context));

        ((CurrencyViewHolder) holder).rowLayout.setBackground(background);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * View holder class for an item.
     */
    public final class CurrencyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final TextView nameText;
        public final ImageView checkMark;
        public final ConstraintLayout rowLayout;

        public CurrencyViewHolder(@NonNull View itemView) {

            super(itemView);

            // UI
            nameText = itemView.findViewById(R.id.itemText);
            checkMark = itemView.findViewById(R.id.checkMark);
            rowLayout = itemView.findViewById(R.id.rowLayout);

            // Listeners
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            if(listener != null){
                int index = getLayoutPosition();

                // Return the chosen currency to the picker
                CurrencyPicker picker = (CurrencyPicker) listener;
                // Reads the string at the tapped layout position from the picker's adapter and
                // finds its index in the currency names; List.indexOf gives -1 when the string is
                // absent.
                int currencyIndex = Categories.getCurrencyNames().indexOf(picker.adapter.items.get(index));
                Intent intent = new Intent();
                intent.putExtra("index", currencyIndex);
                // The caller receives the index under the "index" extra; finish() then closes the
                // picker and the slide-down animation replaces the default exit.
                picker.setResult(Activity.RESULT_OK, intent);
                picker.finish();
                picker.overridePendingTransition(R.anim.slide_down, R.anim.hold);
            }

        }
    }

    /**
     * Listener for handling interactions.
     */
    public interface CurrencySelectListener {
    }
}
