/*
 * Lists exchange rates with one row per RateItem. Each row shows the currency's display name and a
 * line such as USD 1.00 = EUR followed by the rate. All rows share one layout, and clicks on a row
 * or its menu icon go to listener with the row position and an action code.
 */
package app.transactions;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.categories.Categories;
import model.RateItem;

import java.text.DecimalFormat;
import java.util.List;

import tony.expance.manager.Currency;

public final class RateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<RateItem> rateItems;
    public RateListener listener;
    public LayoutInflater inflater;


    /**
     * It declares no methods, so the holder casts listener to Currency to call onRateAction. Any
     * other listener object throws ClassCastException.
     */
    public interface RateListener {
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(2131558602, parent, false);

        return new RateHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        RateItem rateItem = rateItems.get(position);
        String preferred = rateItem.baseCurrency;
        // A new format is built on each bind with the default locale's symbols, so the decimal
        // separator can be a comma.
        DecimalFormat format = new DecimalFormat();
        format.toLocalizedPattern();

        // Prints 2 to 8 fraction digits without grouping. A rate of 0.5 prints 0.50, and
        // 1234.123456789 prints 1234.12345679.
        format.setMaximumFractionDigits(8);
        format.setMinimumFractionDigits(2);
        format.setGroupingUsed(false);

        RateHolder holder1 = (RateHolder) holder;
        // The display name comes from the same index of the name list as the currency code in the
        // code list.
        holder1.rateText.setText((CharSequence) Categories.getCurrencyNames().get(Categories.getCurrencyCodes().indexOf(rateItem.currency)));
        String text = rateItem.currency + " 1.00 = " + preferred + " " + format.format(rateItem.rate);
        holder1.nameText.setText(text);
    }


    @Override
    public int getItemCount() {

        return rateItems.size();
    }


    public final class RateHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final TextView nameText;
        public final TextView rateText;


        public RateHolder(View view) {
            super(view);

            nameText = view.findViewById(2131362493);
            rateText = view.findViewById(2131362937);
            ImageView menuIcon = view.findViewById(2131362162);

            view.setOnClickListener(this);

            menuIcon.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                int position = getLayoutPosition();
                // The menu icon sends action 2, and a click anywhere else on the row sends 1.
                if (view.getId() == 2131362162)
                    ((Currency) listener).onRateAction(position, 2);
                else
                    ((Currency) listener).onRateAction(position, 1);
            }
        }
    }
}
