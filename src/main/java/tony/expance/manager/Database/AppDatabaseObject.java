/*
 * Declares the Room database over the fourteen listed entity tables at schema version 1, with type
 * converters from DateConverter, and hands out one lazily built instance through getInstance. Each
 * abstract accessor is implemented by Room and returns the DAO that callers use for one group of
 * tables, such as accountDao for account balances and walletDao for wallets.
 */
package tony.expance.manager.Database;

import android.content.Context;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;
import app.date.DateConverter;
import app.model.BookingWindow;
import app.model.CodeLabel;
import app.model.IntPair;
import app.model.InvoiceLine;
import app.model.ItemRecord;
import app.model.NamedCount;
import app.model.OrderDetail;
import app.model.PriceLine;
import app.model.ProductRecord;
import app.model.ReportHeader;
import app.model.ScheduleSpan;
import app.model.ShipmentRecord;
import app.model.TrackEntry;
import app.model.UserProfile;
import storage.dao.CategoryItemDao;
import storage.dao.DebtItemDao;
import storage.dao.EventDao;
import storage.dao.GoalDao;
import storage.dao.ItemDao;
import storage.dao.RateItemDao;
import storage.dao.ReadingDao;
import storage.dao.SessionDao;
import storage.dao.SettingDao;
import storage.dao.TemplateDao;

/**
 * The app's database, one instance per process.
 */
@Database(entities = {TrackEntry.class, ProductRecord.class, UserProfile.class, NamedCount.class, ScheduleSpan.class,
        IntPair.class, ShipmentRecord.class, BookingWindow.class, ReportHeader.class, OrderDetail.class, CodeLabel.class,
        ItemRecord.class, InvoiceLine.class, PriceLine.class}, version = 1, exportSchema = false)
@TypeConverters(DateConverter.class)
public abstract class AppDatabaseObject extends RoomDatabase {
    // Volatile so a thread that sees a non-null reference also sees the fully built database.
    private static volatile AppDatabaseObject instance;

    public static AppDatabaseObject getInstance(Context context) {
        if (instance == null) {
            synchronized (AppDatabaseObject.class) {
                // The second check inside the lock stops two threads that both passed the first
                // check from building two databases.
                if (instance == null) {
                    // The application context keeps the singleton from holding whichever activity
                    // called first; the database file is named wallet.db.
                    instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabaseObject.class, "wallet.db").build();
                }
            }
        }
        return instance;
    }

    public abstract SettingDao accountDao();

    public abstract ReadingDao walletDao();

    public abstract ItemDao transactionDao();

    public abstract SessionDao budgetDao();

    public abstract DebtItemDao debtDao();

    public abstract GoalDao goalDao();

    public abstract EventDao recurringDao();

    public abstract CategoryItemDao categoryItemDao();

    public abstract RateItemDao rateItemDao();

    public abstract TemplateDao templateDao();
}
