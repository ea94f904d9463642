package storage.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import app.model.PriceLine;
import java.util.List;
import model.RateItem;

/**
 * Exchange rates (PriceLine: count is the id, lineId the account, currency the currency, amount
 * the value of one unit of it in the account's currency, baseCurrency).
 */
@Dao
public interface RateItemDao {
    @Query("SELECT r.count AS id, a.artist AS baseCurrency, r.currency AS currency, r.amount AS rate "
            + "FROM PriceLine r LEFT JOIN TrackEntry a ON a.rank = r.lineId WHERE r.lineId = :accountId ORDER BY r.currency")
    LiveData<List<RateItem>> getAll(int accountId);

    @Insert
    long insert(PriceLine rate);

    @Query("UPDATE PriceLine SET amount = :rate WHERE count = :id")
    void updateRate(int id, double rate);

    @Query("DELETE FROM PriceLine WHERE count = :id")
    void deleteById(int id);
}
