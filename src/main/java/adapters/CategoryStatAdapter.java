/*
 * Shows each CategoryStat in items as one row of the statistics list. Each holder looks its five
 * views up once, and binding then only fills them in.
 */
package adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.categories.Categories;
import app.prefs.Preferences;
import app.util.AmountFormatter;
import models.CategoryStat;
import tony.expance.manager.R;

/** The category totals of StatisticPie: icon in the category's colour, name, count, amount, share. */
public class CategoryStatAdapter extends RecyclerView.Adapter<CategoryStatAdapter.StatHolder> {
    /**
     * A raw list: each element is cast to CategoryStat when it is bound, so it may hold nothing
     * else.
     */
    public List items = new ArrayList();

    /**
     * Keeps the row's view lookups so rebinding a recycled row does not search the layout again.
     */
    public static class StatHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name, count, amount, percent;

        StatHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.statIcon);
            name = view.findViewById(R.id.statName);
            count = view.findViewById(R.id.statCount);
            amount = view.findViewById(R.id.statAmount);
            percent = view.findViewById(R.id.statPercent);
        }
    }

    @Override
    public StatHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StatHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_category_stat, parent, false));
    }

    @Override
    public void onBindViewHolder(StatHolder holder, int position) {
        CategoryStat stat = (CategoryStat) items.get(position);
        Context context = holder.itemView.getContext();
        // The icon number wraps around the icon list, e.g. with 8 icons, number 10 shows icon 2.
        holder.icon.setImageResource(Categories.getCategoryIcons().get(stat.icon % Categories.getCategoryIcons().size()));
        // The stored colour string, such as "#43A047", tints the icon; with no colour no tint is
        // set here.
        if (stat.color != null) holder.icon.setColorFilter(Color.parseColor(stat.color));
        // An own name comes first, then the string resource, and an empty text when neither
        // exists.
        holder.name.setText(stat.name != null && stat.name.length() > 0 ? stat.name : stat.nameRes != 0 ? context.getString(stat.nameRes) : "");
        holder.count.setText(context.getString(R.string.rules_count, stat.count));
        // The currency symbol is read from the preferences on every bind.
        holder.amount.setText(AmountFormatter.format(stat.amount, Preferences.getCurrencySymbol(context)));
        // The share is rounded to a whole percent, e.g. 12.5 shows as "13%".
        holder.percent.setText(Math.round(stat.percent) + "%");
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
