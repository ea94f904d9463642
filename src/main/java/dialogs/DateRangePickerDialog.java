/*
 * Keeps the chosen start and end dates in the fragment's fields and shows each as text. Tapping a
 * date opens a DatePickerDialog seeded with that date; picking writes the new date back into the
 * field and its text. The listener receives the fields only when OK is pressed.
 */
package dialogs;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.Calendar;
import java.util.Date;

import app.date.DateUtils;
import tony.expance.manager.R;

/** Picks a range of days: tapping either date opens a date picker; OK hands the range to the listener. */
public class DateRangePickerDialog extends DialogFragment {
    public interface DateRangePickerListener {
        void onDateRangeSelected(Date startDate, Date endDate);
    }

    /**
     * startDate and endDate must be non-null before creation, because pick passes them to
     * Calendar.setTime.
     */
    public Date startDate;
    public Date endDate;
    public TextView startText;
    public TextView endText;
    /**
     * Must be set before OK is pressed, since the positive button calls it without a check.
     */
    public DateRangePickerListener listener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = requireActivity().getLayoutInflater().inflate(R.layout.dialog_date_range, null);
        startText = view.findViewById(R.id.range_start_text);
        endText = view.findViewById(R.id.range_end_text);
        startText.setText(DateUtils.formatDateYmd(startDate));
        endText.setText(DateUtils.formatDateYmd(endDate));
        startText.setOnClickListener(v -> pick(true));
        endText.setOnClickListener(v -> pick(false));
        return new AlertDialog.Builder(requireActivity())
                .setView(view)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> listener.onDateRangeSelected(startDate, endDate))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    /**
     * start chooses which field and text are read and updated; both the picker's month and
     * Calendar.MONTH are zero-based, so they pass straight through.
     */
    private void pick(boolean start) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(start ? startDate : endDate);
        new DatePickerDialog(requireActivity(), (picker, year, month, day) -> {
            Date date = DateUtils.dateFromParts(year, month, day);
            if (start) {
                // Cancel leaves this field changed, but the listener never receives it.
                startDate = date;
                startText.setText(DateUtils.formatDateYmd(date));
            } else {
                endDate = date;
                endText.setText(DateUtils.formatDateYmd(date));
            }
        }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)).show();
    }
}
