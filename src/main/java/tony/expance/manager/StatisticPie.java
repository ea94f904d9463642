/*
 * Shows per-category totals for the active account, with one radio group choosing income or
 * expense and another choosing all time, this month or this year. Each change in either group
 * calls load, which turns the choice into a millisecond range and hands it, with the type, to
 * StatisticsLoader on a new background thread.
 */
package tony.expance.manager;

import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Calendar;
import java.util.concurrent.Executors;

import adapters.CategoryStatAdapter;
import app.base.ScreenActivity;

/**
 * The active account's totals per category, for income or expense, over all time, this month or
 * this year (StatisticsLoader: in a range it adds the recurring items' due occurrences).
 */
public class StatisticPie extends ScreenActivity implements RadioGroup.OnCheckedChangeListener {
    public CategoryStatAdapter adapter;
    private RadioGroup typeGroup, periodGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistic_pie);
        adapter = new CategoryStatAdapter();
        RecyclerView list = findViewById(R.id.statList);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        typeGroup = findViewById(R.id.typeGroup);
        periodGroup = findViewById(R.id.periodGroup);
        typeGroup.setOnCheckedChangeListener(this);
        periodGroup.setOnCheckedChangeListener(this);
        load();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        load();
    }

    /** Loads the chosen type (0 income, 1 expense) and period; 0..0 means all time. */
    public void load() {
        // With no button checked the id is -1, which gives expense here and, for the period, the
        // monthly range below.
        int type = typeGroup.getCheckedRadioButtonId() == R.id.incomeButton ? 0 : 1;
        int period = periodGroup.getCheckedRadioButtonId();
        long from = 0L, to = 0L;
        if (period != R.id.allTimeButton) {
            Calendar calendar = Calendar.getInstance();
            // On the 17th at 15:20, a month runs from the 1st at 00:00:00.000 to 1 ms before the
            // 1st of next month; a year runs from January 1 at midnight to 1 ms before the next
            // January 1.
            calendar.set(period == R.id.yearButton ? Calendar.DAY_OF_YEAR : Calendar.DAY_OF_MONTH, 1);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            from = calendar.getTimeInMillis();
            calendar.add(period == R.id.yearButton ? Calendar.YEAR : Calendar.MONTH, 1);
            to = calendar.getTimeInMillis() - 1;
        }
        Executors.newSingleThreadExecutor().execute(new StatisticsLoader(this, from, to, type));
    }
}
