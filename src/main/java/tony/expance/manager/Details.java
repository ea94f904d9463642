/*
 * Loads one transaction and its photo paths on a background thread, builds a four-line text of
 * title, formatted amount, date and note, then on the UI thread fills the text view and adds a 300
 * by 300 thumbnail per photo. The edit button only starts EditTransaction with the same id.
 */
package tony.expance.manager;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;
import java.util.concurrent.Executors;

import app.base.ScreenActivity;
import app.model.UserProfile;
import app.prefs.Preferences;
import app.util.AmountFormatter;
import tony.expance.manager.Database.AppDatabaseObject;

/**
 * One transaction ("transId"): its title, amount, date, note and photos, with an edit button that
 * opens EditTransaction.
 */
public class Details extends ScreenActivity {
    public int transId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adapters_detail);
        transId = getIntent().getIntExtra("transId", 0);
        ((TextView) findViewById(R.id.screenTitle)).setText(R.string.transaction_title);
        Button edit = findViewById(R.id.actionButton);
        edit.setText(R.string.edit);
        edit.setVisibility(View.VISIBLE);
        edit.setOnClickListener(v -> {
            Intent intent = new Intent(this, EditTransaction.class);
            intent.putExtra("transId", transId);
            startActivity(intent);
        });
        final AppDatabaseObject db = AppDatabaseObject.getInstance(this);
        // Read once here on the UI thread and captured by the background task.
        final String symbol = Preferences.getCurrencySymbol(this);
        Executors.newSingleThreadExecutor().execute(() -> {
            UserProfile transaction = db.transactionDao().getById(transId);
            // When no row has this id the task stops and the screen keeps its empty views.
            if (transaction == null) return;
            final List<String> photos = db.transactionDao().getPaths(transId);
            // Null parts become empty lines, so the text always has four lines; the date uses the
            // device's date format.
            final String text = (transaction.title != null ? transaction.title : "") + "\n"
                    + AmountFormatter.format(transaction.amount, symbol) + "\n"
                    + (transaction.date != null ? DateFormat.getDateFormat(this).format(transaction.date) : "") + "\n"
                    + (transaction.note != null ? transaction.note : "");
            // Views are changed only here on the UI thread, never from the executor thread.
            runOnUiThread(() -> {
                ((TextView) findViewById(R.id.detailText)).setText(text);
                LinearLayout photoRow = findViewById(R.id.detailPhotos);
                for (String path : photos) {
                    ImageView photo = new ImageView(this);
                    photoRow.addView(photo, new LinearLayout.LayoutParams(300, 300));
                    // Picasso scales and crops each file to the same 300 pixel square as its
                    // layout slot; centerCrop needs the resize target.
                    Picasso.get().load(new File(path)).centerCrop().resize(300, 300).into(photo);
                }
            });
        });
    }
}
