package storage.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;
import app.finance.Transaction;
import app.model.NamedCount;
import app.model.UserProfile;
import java.util.ArrayList;
import java.util.List;
import models.CategoryStat;

/**
 * Most queries are scoped by deviceId (the account, UserProfile.rankTier); only the id and name
 * lookups are not. The search lists come newest first, with the wallet's name and currency.
 */
@Dao
public interface ItemDao {
    /**
     * A booking r of recurring item (OrderDetail) matches transaction t: its account, category,
     * wallet, type and amount, dated from its start on (the worker stores no link to the series).
     */
    String SERIES = "r.orderId = t.rankTier AND r.itemCount = t.loginCount AND r.weightGrams = t.karma "
            + "AND r.shippingDays = t.xp AND r.totalCents = t.userId AND t.birthDate >= r.orderDate";
    /** A transaction with its wallets' names, its photos (link rows), its recurring item and its debt. */
    String ROW = "SELECT t.age AS id, t.firstName AS title, t.lastName AS note, t.userId AS amount, "
            + "t.lastSeenMillis AS amountTo, t.birthDate AS dateTime, t.xp AS type, t.loginCount AS categoryId, "
            + "t.score AS subcategoryId, t.karma AS walletId, t.streak AS transferTarget, w.serial AS walletName, "
            + "w.brand AS currencyCode, w.supplierId AS icon, w.model AS color, c.sku AS categoryName, "
            + "tw.serial AS transferAccountName, (SELECT GROUP_CONCAT(p.name) FROM NamedCount p WHERE p.count = t.age) AS photos, "
            + "IFNULL((SELECT r.lineCount FROM OrderDetail r WHERE " + SERIES + " LIMIT 1), 0) AS recurringId, "
            + "EXISTS (SELECT 1 FROM OrderDetail r WHERE " + SERIES + ") AS isRecurring, t.flags AS debtId, t.region AS debtEntryId "
            + "FROM UserProfile t LEFT JOIN ProductRecord w ON w.reorder = t.karma LEFT JOIN ProductRecord tw ON tw.reorder = t.streak "
            + "LEFT JOIN ItemRecord c ON c.quantity = t.loginCount ";
    /** Category totals (CategoryStat) of the account's transactions of one type: the columns, then the source. */
    String STAT = "SELECT c.sku AS name, c.description AS color, IFNULL(c.depthCm, 0) AS icon, SUM(t.userId) AS amount, 0 AS weight, "
            + "t.loginCount AS categoryId, COUNT(*) AS count, IFNULL(c.weightG, 0) AS nameRes";
    String STAT_FROM = " FROM UserProfile t LEFT JOIN ItemRecord c ON c.quantity = t.loginCount WHERE t.rankTier = :accountId AND t.xp = :type ";

    @Query("SELECT * FROM UserProfile WHERE age = :id")
    UserProfile getById(int id);

    @Query(ROW + "WHERE t.rankTier = :deviceId AND (t.firstName LIKE :title OR t.lastName LIKE :title) ORDER BY t.birthDate DESC")
    List<Transaction> listByName(int deviceId, String title);

    @Query(ROW + "WHERE t.rankTier = :deviceId ORDER BY t.birthDate DESC")
    List<Transaction> listByAccount(int deviceId);

    @Insert
    long insert(UserProfile item);

    @Update
    void update(UserProfile item);

    @Query("DELETE FROM UserProfile WHERE age = :id")
    void deleteById(int id);

    @Insert
    void insertTag(NamedCount job);

    /** The transaction booked for a debt entry (region), or null. */
    @Query("SELECT * FROM UserProfile WHERE region = :entryId LIMIT 1")
    UserProfile getByDebtEntry(int entryId);

    /** The paths of a transaction's photos (its link rows). */
    @Query("SELECT name FROM NamedCount WHERE count = :id")
    List<String> getPaths(int id);

    @Query("DELETE FROM NamedCount WHERE name = :search")
    void deleteByPath(String search);

    @Query(ROW + "WHERE t.rankTier = :deviceId AND t.birthDate BETWEEN :from AND :to ORDER BY t.birthDate DESC")
    List<Transaction> listInRange(int deviceId, long from, long to);

    @Query(ROW + "WHERE t.rankTier = :deviceId AND (t.firstName LIKE :query OR t.lastName LIKE :query) "
            + "AND t.birthDate BETWEEN :from AND :to ORDER BY t.birthDate DESC")
    List<Transaction> listBySearch(String query, int deviceId, long from, long to);

    /** The id of the transaction whose linked id (level) is the given one; 0 when there is none. */
    @Query("SELECT IFNULL((SELECT age FROM UserProfile WHERE level = :id LIMIT 1), 0)")
    int findLinkingId(int id);

    /** All-time category totals with their percentage of the whole, highest first. */
    @Query(STAT + ", SUM(t.userId) * 100.0 / (SELECT SUM(x.userId) FROM UserProfile x WHERE x.rankTier = :accountId "
            + "AND x.xp = :type) AS percent" + STAT_FROM + "GROUP BY t.loginCount ORDER BY percent DESC")
    List<CategoryStat> getCategoryStats(int accountId, int type);

    /** Category totals of transactions dated from..to; the loader adds the percentages. */
    @Query(STAT + ", 0 AS percent" + STAT_FROM + "AND t.birthDate BETWEEN :from AND :to GROUP BY t.loginCount")
    List<CategoryStat> listCategoryStatsBetween(int accountId, int type, long from, long to);

    /** The same as a list the loader can add to. */
    default ArrayList<CategoryStat> getCategoryStatsBetween(int accountId, int type, long from, long to) {
        return new ArrayList<>(listCategoryStatsBetween(accountId, type, from, to));
    }

    /** The transactions booked for a recurring item (SERIES). */
    @Query(ROW + "JOIN OrderDetail r ON r.lineCount = :recurringId WHERE t.rankTier = :accountId AND " + SERIES
            + " ORDER BY t.birthDate")
    List<Transaction> getByRecurringId(int accountId, int recurringId);
}
