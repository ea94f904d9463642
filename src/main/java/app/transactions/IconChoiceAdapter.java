/*
 * Lists a fixed set of seven icon options, each showing an icon and a label taken by position from
 * two parallel arrays. The option at selectedIndex is marked with a check mark and a highlighted
 * background. When a listener is set, a tap sends the chosen position to the IconChoiceDialog's
 * callback and then closes the dialog.
 */
package app.transactions;

import android.content.Context;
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

import app.dialogs.IconChoiceDialog;
import tony.expance.manager.R;
import tony.expance.manager.ThemeHelper;

/**
 * This class is an adapter which holds an icon item
 * consisting of an image and a title.
 */
public final class IconChoiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public LayoutInflater inflater;
    /**
     * Icon drawable ids read by position; like labelIds, this array needs at least as many entries
     * as getItemCount returns.
     */
    public int[] iconIds;
    public int[] labelIds;
    public IconSelectListener listener;
    public Context context;
    /**
     * Position of the option to highlight; a value outside 0 to 6 highlights nothing.
     */
    public int selectedIndex;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflate card
        View view = inflater.inflate(R.layout.cell_transaction_icon_choice, parent, false);

        // Return view
        return new IconOptionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        ((IconOptionViewHolder) holder).iconView.setImageResource(iconIds[position]);
        ((IconOptionViewHolder) holder).labelText.setText(labelIds[position]);

        Drawable backgroundDraw;
        int visibility;

        // Each bind sets both the check mark and the background, so a reused holder never keeps
        // the highlight of its previous position.
        if(position == selectedIndex){
            backgroundDraw = context.getResources().getDrawable(R.drawable.bk_taropal);
            visibility = View.VISIBLE;
        }
        else{
            visibility = View.GONE;
            backgroundDraw = ContextCompat.getDrawable(context, ThemeHelper.getItemBackground(context));
        }
        ((IconOptionViewHolder) holder).checkMark.setVisibility(visibility);
        ((IconOptionViewHolder) holder).rowLayout.setBackground(backgroundDraw);
    }

    @Override
    public int getItemCount() {
        // Always seven rows, independent of the lengths of iconIds and labelIds.
        return 7;
    }


    public final class IconOptionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public final ImageView iconView;
        public final TextView labelText;
        public final ImageView checkMark;
        public final ConstraintLayout rowLayout;

        public IconOptionViewHolder(@NonNull View itemView) {
            super(itemView);

            // set up views
            labelText = itemView.findViewById(R.id.labelText);
            checkMark = itemView.findViewById(R.id.checkMark);
            rowLayout = itemView.findViewById(R.id.rowLayout);
            iconView = itemView.findViewById(R.id.iconView);

            // set listeners
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            if(listener != null){
                int index = getLayoutPosition();

                // Positions 1 to 6 pass through unchanged; 0 and any other value give 0.
                int gotoIndex = 0;
                switch(index){
                    case 1:
                        gotoIndex = 1;
                        break;
                    case 2:
                        gotoIndex = 2;
                        break;
                    case 3:
                        gotoIndex = 3;
                        break;
                    case 4:
                        gotoIndex = 4;
                        break;
                    case 5:
                        gotoIndex = 5;
                        break;
                    case 6:
                        gotoIndex = 6;
                        break;
                }

                // Pass the choice on and close the dialog
                IconChoiceDialog dialog = (IconChoiceDialog) listener;
                // The listener must be the IconChoiceDialog; its callback gets the index before
                // dismiss() closes the dialog.
                dialog.callback.onOptionChosen(gotoIndex);
                dialog.dismiss();
            }
        }

    }// End class

    /**
     * Listener for handling interactions.
     */
    public interface IconSelectListener {
    }
}// End class
