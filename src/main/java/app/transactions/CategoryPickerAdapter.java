/*
 * Feeds an AdapterView with checkable rows. getView reuses or inflates the platform's
 * multiple-choice row, labels it with the category's own name or else its resource name, and ticks
 * it when the category's id is in categoryIds.
 */
package app.transactions;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.List;

import app.categories.Categories;
import app.finance.CategoryItem;

/**
 * Search's category filter list: one checkable row per category. A tap adds or removes the
 * category's id in categoryIds, the list given by the caller, in place.
 */
public class CategoryPickerAdapter extends BaseAdapter {
    public List<CategoryItem> categoryList;
    public List<Integer> categoryIds;
    public Object listener;
    public LayoutInflater layoutInflater;

    @Override
    public int getCount() {
        // A null categoryList counts as empty.
        return categoryList == null ? 0 : categoryList.size();
    }

    @Override
    public Object getItem(int position) {
        return categoryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return categoryList.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView view = (CheckedTextView) (convertView != null ? convertView
                : layoutInflater.inflate(android.R.layout.simple_list_item_multiple_choice, parent, false));
        CategoryItem category = categoryList.get(position);
        // Boxing the id as an Integer makes remove(id) remove by value. For example, with an int
        // id of 5, remove would take the item at index 5 instead.
        Integer id = category.id;
        view.setText(category.name != null && category.name.length() > 0 ? category.name
                : Categories.getCategoryName(view.getContext(), category.categoryRes));
        view.setChecked(categoryIds.contains(id));
        view.setOnClickListener(v -> {
            if (categoryIds.contains(id)) {
                categoryIds.remove(id);
            } else {
                categoryIds.add(id);
            }
            // The check mark is only set in getView, so the list redraws to show the toggle.
            notifyDataSetChanged();
        });
        return view;
    }
}
