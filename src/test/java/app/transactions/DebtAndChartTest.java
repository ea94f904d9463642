package app.transactions;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import app.model.BookingWindow;
import app.model.ReportHeader;
import app.util.AmountFormatter;
import host.StartApp;
import tony.expance.manager.CreateDebtTrans;
import tony.expance.manager.Database.AppDatabaseObject;
import tony.expance.manager.DebtDetails;
import tony.expance.manager.R;

@RunWith(RobolectricTestRunner.class)
public class DebtAndChartTest {

    private static <T> T bg(Callable<T> work) throws Exception {
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    private static Date at(int daysAgo, int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -daysAgo);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        return calendar.getTime();
    }

    private static String text(RecyclerView list, int position, int id) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 10000);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /** J19: the debt's summary, its entries by day under the day's total; a tap opens the entry. */
    @Test
    public void debtDetailsShowsEntriesByDayAndOpensOne() throws Exception {
        AppDatabaseObject db = AppDatabaseObject.getInstance(RuntimeEnvironment.getApplication());
        int debt = bg(() -> (int) db.debtItemDao().insert(new BookingWindow("Anna", "Rent", "USD", 5000, 2000, at(1, 9), null, 1, 0, 0)));
        int added = bg(() -> (int) db.debtItemDao().insertReportHeader(new ReportHeader(debt, 0, 5000, null, at(0, 10))));
        bg(() -> db.debtItemDao().insertReportHeader(new ReportHeader(debt, 1, 2000, "Cash back", at(0, 11))));
        bg(() -> db.debtItemDao().insertReportHeader(new ReportHeader(debt, 0, 1000, null, at(1, 10))));

        DebtDetails screen = (DebtDetails) StartApp.run(new Intent(RuntimeEnvironment.getApplication(), DebtDetails.class).putExtra("debtId", debt));
        for (int i = 0; i < 200 && (screen.adapter.debt == null || screen.adapter.items.size() < 5); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // summary, today (-5000 + 2000), Cash back, add debt, yesterday (-1000), add debt
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertEquals(6, screen.adapter.getItemCount());
        assertEquals("Anna", text(list, 0, R.id.nameText));
        assertEquals(AmountFormatter.format(-3000, "$"), text(list, 1, R.id.amountText));
        assertEquals("Cash back", text(list, 2, R.id.nameText));
        assertEquals(screen.getString(R.string.add_debt), text(list, 3, R.id.nameText));
        assertEquals(AmountFormatter.format(-1000, "$"), text(list, 4, R.id.amountText));

        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(CreateDebtTrans.class.getName(), open.getComponent().getClassName());
        assertEquals(debt, open.getIntExtra("debtId", 0));
        assertEquals(added, open.getIntExtra("debtTransId", 0));
        assertEquals(1, open.getIntExtra("type", 0));
    }
}
