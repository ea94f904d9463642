/*
 * Shows a list that mixes date header rows and transaction rows in a RecyclerView, with each row's
 * type taken from the isHeader flag of its TransactionListItem. onCreateViewHolder picks a layout
 * from that type, and onBindViewHolder fills it: headers get the date and a period total, and
 * transactions get title, amount, colors, time, up to three photo thumbnails and a recurring
 * marker. The public fields items, context, inflater and listener are shared state that callers
 * must assign before the adapter is used. A tap on a transaction row goes through the listener,
 * which must be a TransactionsFragment, and opens one of three detail screens chosen from the
 * transaction's recurring and debt fields.
 */
package app.transactions;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BlendMode;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import android.graphics.BlendModeColorFilter;
import app.date.DateUtils;
import app.categories.Categories;
import app.finance.Transaction;
import model.DateHeader;
import model.TransactionListItem;
import app.util.AmountFormatter;
import app.prefs.Preferences;
import fragments.TransactionsFragment;

import tony.expance.manager.DebtDetails;
import tony.expance.manager.Details;
import tony.expance.manager.R;
import tony.expance.manager.RecurringDetail;

public final class TransactionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
   /**
    * Declared as ItemClickListener but cast to TransactionsFragment in onClick, so any other
    * implementation makes a tap throw ClassCastException.
    */
   public ItemClickListener listener;
   /**
    * Backs both getItemCount and every bind, so it must be non-null before the RecyclerView first
    * asks for a count.
    */
   public List<TransactionListItem> items;
   public Context context;
   public LayoutInflater inflater;

   @Override
   public final int getItemCount() { return this.items.size(); }

   @Override
   public final int getItemViewType(int position) {

      // View type 0 means a header row and 1 means a transaction row; onCreateViewHolder and
      // onBindViewHolder both rely on this mapping to cast the holder.
      return this.items.get(position).isHeader ? 0 : 1;
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder viewholder, int position) {
      if (this.getItemViewType(position) == 0)
      {
         // Asks the platform for the locale's best ordering of an abbreviated month and year, so
         // month and year may come out in either order depending on the locale.
         String monthPattern = DateFormat.getBestDateTimePattern(Locale.getDefault(), "MMM yyyy");
         String currency = Preferences.getCurrencySymbol(this.context);
         DateHeader dateheader = this.items.get(position).header;
         HeaderViewHolder headerHolder = (HeaderViewHolder)viewholder;
         Date date = dateheader.getDate();
         // The header's amount is formatted with the account-wide currency symbol rather than any
         // single transaction's currency.
         String totalText = AmountFormatter.format(dateheader.amount, currency);
         headerHolder.dayText.setText((new SimpleDateFormat("dd", Locale.getDefault())).format(date));
         String monthText = (new SimpleDateFormat(monthPattern, Locale.getDefault())).format(date);
         headerHolder.monthText.setText(monthText);
         headerHolder.summaryText.setText(totalText);
         // With relative dates off, the weekday name always shows; with them on, a fixed string
         // resource replaces it only for dates that DateUtils.isBeforeTomorrow rejects.
         if (!Preferences.isRelativeDateEnabled(this.context))
         {
            String weekday = (new SimpleDateFormat("EEEE", Locale.getDefault())).format(date);
            headerHolder.weekdayText.setText(weekday);
            return;
         }
         if (DateUtils.isBeforeTomorrow(date))
         {
            TextView textview = headerHolder.weekdayText;
            String weekday = (new SimpleDateFormat("EEEE", Locale.getDefault())).format(date);
            textview.setText(weekday);
            return;
         }
         headerHolder.weekdayText.setText(2131951998);
         return;
      }
      else
      {
         TransactionListItem item = items.get(position);
         Transaction transaction = item.transaction;
         TransactionViewHolder holder = (TransactionViewHolder)viewholder;
         long amount = transaction.amount;
         // Kind 0 rows are not backed by a real transaction record: they get a fixed icon, title,
         // subtitle and strip color, and onClick ignores taps on them.
         if (transaction.kind == 0)
         {
            String amountString = AmountFormatter.format(amount, Preferences.getCurrencySymbol(context));
            boolean negative = 0L > amount;
            holder.categoryIcon.setImageResource(2131231573);
            holder.titleText.setText(2131951816);
            TextView amountView = holder.amountText;
            amountView.setText(amountString);
            int color;
            // A zero amount takes the theme's titleText color; otherwise negative and non-negative
            // amounts each use their own color resource.
            if (amount == 0L)
            {
               color = AmountFormatter.getAttrColor(context, R.attr.titleText);
            } else
            {
                Resources resources = context.getResources();
                if (negative)
                {
                    color = resources.getColor(2131099839);
                } else
                {
                    color = resources.getColor(2131099849);
                }
            }
            amountView.setTextColor(color);

            // BlendModeColorFilter exists only from Android Q (API 29), so older devices fall back
            // to the PorterDuff overload with the same SRC_OVER mode.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Drawable background = holder.colorStrip.getBackground();
                background.setColorFilter(new BlendModeColorFilter(Color.parseColor("#66757f"), BlendMode.SRC_OVER));
            }
            else
            {
               holder.colorStrip.getBackground().setColorFilter(Color.parseColor("#66757f"), PorterDuff.Mode.SRC_OVER);
            }

            holder.subtitleText.setText(2131951720);
            // The row shows the start of today.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.MILLISECOND, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            // Picks a 24-hour or 12-hour pattern from the user's system setting, then lets the
            // locale reorder it through getBestDateTimePattern.
            String timePattern = DateFormat.getBestDateTimePattern(Locale.getDefault(), DateFormat.is24HourFormat(context) ? "kk:mm" : "hh:mm aa");
            String timeString = (new SimpleDateFormat(timePattern, Locale.getDefault())).format(calendar.getTime());
            holder.timeText.setText(timeString);
            // Holders are recycled, so every view that a normal transaction row may show must be
            // reset here, or a previous row's photos or recurring icon would stay visible.
            holder.photo1.setVisibility(View.GONE);
            holder.photo2.setVisibility(View.GONE);
            holder.photo3.setVisibility(View.GONE);
            holder.divider.setVisibility(View.GONE);
            holder.recurringIcon.setVisibility(View.GONE);
            return;
         }

         // A currency code that is not in the list (a wallet that is gone) shows the account's
         // currency.
         String currency = Preferences.getCurrencySymbol(context, transaction.currencyCode);
         // Computed before the color so the text pieces are ready before any view is touched.
         String title = transaction.getTitle(context);
         String colorString;

         if (transaction.color == null) {
            // Transactions without a color fall back to a fixed grey; a non-null value must be a
            // string that Color.parseColor accepts, or the bind throws IllegalArgumentException.
            colorString = "#808080";
         } else {
            colorString = transaction.color;
         }

         String amountString = AmountFormatter.format(amount, currency);
         boolean negative;
         if (0L > amount) {
            negative = true;
         }else {
            negative = false;
         }

         String timePattern = DateFormat.getBestDateTimePattern(Locale.getDefault(), DateFormat.is24HourFormat(context) ? "kk:mm" : "hh:mm aa");
         String timeString = (new SimpleDateFormat(timePattern, Locale.getDefault())).format(transaction.dateTime);
         String photos = transaction.photos;
         // A null or blank photos string hides all three thumbnails; otherwise the string is read
         // as comma-separated file paths.
         if (photos == null || photos.trim().length() == 0) {
            holder.photo1.setVisibility(View.GONE);
            holder.photo2.setVisibility(View.GONE);
            holder.photo3.setVisibility(View.GONE);


         } else {
            // For example "a.jpg,b.jpg" splits into two paths, which shows photo1 and photo2 and
            // hides photo3.
            String paths[] = photos.split(",");

            if (paths.length == 1) {
               holder.photo1.setVisibility(View.VISIBLE);
               holder.photo2.setVisibility(View.GONE);
               holder.photo3.setVisibility(View.GONE);
               // Picasso requires resize before centerCrop takes effect, so each thumbnail is
               // scaled to 100 by 100 pixels and cropped to fill it.
               RequestCreator request = Picasso.get().load(new File(paths[0]));
               request.centerCrop();
               request.resize(100, 100);
               request.into(holder.photo1);
            } else if (paths.length == 2) {
               holder.photo1.setVisibility(View.VISIBLE);
               holder.photo2.setVisibility(View.VISIBLE);
               holder.photo3.setVisibility(View.GONE);
               RequestCreator request1 = Picasso.get().load(new File(paths[0]));
               request1.centerCrop();
               request1.resize(100, 100);
               request1.into(holder.photo1);

               RequestCreator request2 = Picasso.get().load(new File(paths[1]));
               request2.centerCrop();
               request2.resize(100, 100);
               request2.into(holder.photo2);

            } else if (paths.length == 3) {
               holder.photo1.setVisibility(View.VISIBLE);
               holder.photo2.setVisibility(View.VISIBLE);
               holder.photo3.setVisibility(View.VISIBLE);
               RequestCreator request1 = Picasso.get().load(new File(paths[0]));
               request1.centerCrop();
               request1.resize(100, 100);
               request1.into(holder.photo1);

               RequestCreator request2 = Picasso.get().load(new File(paths[1]));
               request2.centerCrop();
               request2.resize(100, 100);
               request2.into(holder.photo2);

               RequestCreator request3 = Picasso.get().load(new File(paths[2]));
               request3.centerCrop();
               request3.resize(100, 100);
               request3.into(holder.photo3);
            }
         }

         String subtitle = transaction.walletName;
         // Type 2 is treated as a transfer: the subtitle becomes the wallet name, a string
         // resource and the target account name joined by spaces, and the icon is a fixed drawable
         // instead of a category icon.
         if (transaction.type == 2) {
            StringBuilder builder = new StringBuilder().append(subtitle).append(" ");
            builder.append(context.getResources().getString(2131952521));
            builder.append(" ");
            builder.append(transaction.transferAccountName);
            subtitle = builder.toString();
            holder.categoryIcon.setImageResource(2131231573);
         } else {
            // transaction.icon must be a key in the category icon map; a missing key yields null,
            // and unboxing it throws NullPointerException.
            holder.categoryIcon.setImageResource(((Integer)Categories.getCategoryIcons().get(transaction.icon)).intValue());
         }

         holder.amountText.setText(amountString);

         int amountColor;
         // Transfers use the neutral theme title color whatever their sign, because they move
         // money between accounts.
         if (transaction.type == 2)
            amountColor = AmountFormatter.getAttrColor(context, R.attr.titleText);
         else
            amountColor = context.getResources().getColor(negative ? 2131099839 : 2131099849);

         holder.amountText.setTextColor(amountColor);
         holder.titleText.setText(title);

         if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
             Drawable background = holder.colorStrip.getBackground();
             background.setColorFilter(new BlendModeColorFilter(Color.parseColor(colorString), BlendMode.SRC_OVER));
         }
         else
         {
            holder.colorStrip.getBackground().setColorFilter(Color.parseColor(colorString), PorterDuff.Mode.SRC_OVER);
         }

         holder.subtitleText.setText(subtitle);
         holder.timeText.setText(timeString);
         // The divider is hidden on every transaction row, including a recycled row.
         holder.divider.setVisibility(View.GONE);

         int recurringVisibility;
         // The literals 0 and 8 are the values of View.VISIBLE and View.GONE.
         if (transaction.isRecurring) {
            recurringVisibility = 0;
         } else {
            recurringVisibility = 8;
         }

         holder.recurringIcon.setVisibility(recurringVisibility);
         return;


      }
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewgroup, int i) {
      // Header views are looked up here and assigned to the holder's mutable fields, while the
      // transaction holder looks up its own views in its constructor.
      if (i == 0)
      {
         View view;
         // attachToRoot is false because the RecyclerView adds the row view itself; passing the
         // parent still lets the layout's parameters apply.
         HeaderViewHolder viewHolder = new HeaderViewHolder(view = inflater.inflate(2131558644, viewgroup, false));
         viewHolder.dayText = view.findViewById(2131362138);
         viewHolder.weekdayText = view.findViewById(2131363095);
         viewHolder.monthText = view.findViewById(2131362554);
         viewHolder.summaryText = view.findViewById(2131361944);
         return viewHolder;
      } else {
         return new TransactionViewHolder(inflater.inflate(2131558643, viewgroup, false));
      }

   }

   /**
    * Plain holder whose four text fields are filled in by onCreateViewHolder right after
    * construction.
    */
   public final class HeaderViewHolder extends RecyclerView.ViewHolder {
      public TextView summaryText;
      public TextView dayText;
      public TextView monthText;
      public TextView weekdayText;

      public HeaderViewHolder(View v) {
         super(v);
      }
   }

   /**
    * One holder serves as click listener for the whole row and for the three photo views, so a
    * photo tap follows the same navigation as a row tap.
    */
   public final class TransactionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
      public final ImageView categoryIcon;
      public final ImageView photo1;
      public final ImageView photo2;
      public final ImageView photo3;
      public final ImageView recurringIcon;
      public final TextView titleText;
      public final TextView subtitleText;
      public final TextView amountText;
      public final TextView timeText;
      public final View colorStrip;
      public final View divider;

      public TransactionViewHolder(View v) {
         super(v);
         titleText = v.findViewById(2131362609);
         subtitleText = v.findViewById(2131362177);
         colorStrip = v.findViewById(2131362080);
         amountText = v.findViewById(2131361944);
         timeText = v.findViewById(2131362998);
         photo1 = v.findViewById(2131362388);
         photo2 = v.findViewById(2131362389);
         photo3 = v.findViewById(2131362390);
         categoryIcon = v.findViewById(2131362391);
         divider = v.findViewById(2131362206);
         recurringIcon = v.findViewById(2131362789);
         // The tags record each thumbnail's index within the split photo path list, from 0 to 2.
         photo1.setTag(Integer.valueOf(0));
         photo2.setTag(Integer.valueOf(1));
         photo3.setTag(Integer.valueOf(2));
         photo1.setOnClickListener(this);
         photo2.setOnClickListener(this);
         photo3.setOnClickListener(this);
         v.setOnClickListener(this);
      }

      @Override
      public final void onClick(View v) {
         ItemClickListener listener = TransactionListAdapter.this.listener;
         // Uses the layout position to index into the fragment adapter's list, which assumes that
         // list matches what is currently on screen.
         int position = this.getLayoutPosition();
         TransactionsFragment fragment = (TransactionsFragment)listener;
         Transaction transaction = fragment.adapter.items.get(position).transaction;

         int id;
         int kind = transaction.kind;
         // Kind 0 rows and recurring rows without a recurringId return early, so no activity
         // starts and the slide transition is not applied.
         if (kind == 0) {
            return;
         } else if (transaction.isRecurring) {
            /* Start recurring transaction details activity */
            id = transaction.recurringId;
            if (id == 0) {
               return;
            }

            Intent intent = new Intent(fragment.getActivity(), RecurringDetail.class);
            intent.putExtra("recurringId", id);
            fragment.startActivity(intent);
         } else if (transaction.debtId != 0 && transaction.debtEntryId == 0) {
            int debtId = transaction.debtId;
            Intent intent = new Intent(fragment.getActivity(), DebtDetails.class);
            intent.putExtra("debtId", debtId);
            fragment.startActivity(intent);
         } else {
            /* Start transaction details activity */
            int transId = transaction.id;
            // The last branch catches every other transaction and passes its own id to the details
            // screen under the "transId" key.
            Intent intent = new Intent(fragment.getActivity(), Details.class);
            intent.putExtra("transId", transId);
            fragment.startActivity(intent);
         }

         /* Set activity transition */
         fragment.getActivity().overridePendingTransition(R.anim.enter_right, R.anim.exit_left);

      }
   }

   /**
    * Declares no methods; the adapter only stores the reference and casts it to
    * TransactionsFragment when a row is tapped.
    */
   public static interface ItemClickListener {

   }
}
