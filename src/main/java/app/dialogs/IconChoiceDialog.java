/*
 * Shows the options given in iconIds and labelIds in a list inside an alert dialog, reusing a list
 * layout with its title hidden. The caller sets the four public fields before the dialog is
 * created, because onCreateDialog copies them into a new IconChoiceAdapter. The adapter reports a
 * pick back to this dialog as its listener.
 */
package app.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.transactions.IconChoiceAdapter;
import tony.expance.manager.R;

/**
 * A dialog listing seven options (icon and label); picking one calls back with its index and
 * closes the dialog.
 */
public class IconChoiceDialog extends DialogFragment implements IconChoiceAdapter.IconSelectListener {

    /** Receives the index of the chosen option. */
    public interface Callback {
        void onOptionChosen(int index);
    }

    /**
     * Receives the chosen index; set it before the dialog is shown.
     */
    public Callback callback;
    /**
     * Parallel to labelIds: the same index gives one option's icon and its label.
     */
    public int[] iconIds;
    public int[] labelIds;
    /**
     * Passed to the adapter, which gets this index as the current choice.
     */
    public int selectedIndex;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(requireContext()).inflate(R.layout.activity_adapters_list, null);
        // The layout's own title is hidden because the alert dialog sets its own title.
        view.findViewById(R.id.screenTitle).setVisibility(View.GONE);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        IconChoiceAdapter adapter = new IconChoiceAdapter();
        // The adapter gets no values of its own, so every field it uses is set here before it is
        // attached.
        adapter.inflater = LayoutInflater.from(requireContext());
        adapter.context = requireContext();
        adapter.iconIds = iconIds;
        adapter.labelIds = labelIds;
        adapter.selectedIndex = selectedIndex;
        adapter.listener = this;
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setAdapter(adapter);
        // The list is the dialog's whole content and no buttons are added, so picking an option is
        // the only answer.
        return new AlertDialog.Builder(requireContext()).setTitle(R.string.choose_option).setView(view).create();
    }
}
