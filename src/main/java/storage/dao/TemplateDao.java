package storage.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import app.finance.TemplateItem;
import app.model.InvoiceLine;
import java.util.List;

/**
 * Templates (InvoiceLine: lineNumber is the id, itemName the title, notes the note, amountCents
 * the amount, quantity the type, discount the category, batch the subcategory, taxCode the
 * account, ledgerId the wallet; unit is unused).
 */
@Dao
public interface TemplateDao {
    @Query("SELECT l.lineNumber AS id, l.itemName AS title, l.notes AS note, l.amountCents AS amount, l.quantity AS type, "
            + "l.discount AS categoryId, l.batch AS subcategoryId, l.ledgerId AS walletId, w.serial AS walletName, "
            + "w.brand AS currencyCode, c.sku AS categoryName, IFNULL(c.weightG, 0) AS categoryRes, c.description AS color, "
            + "IFNULL(c.depthCm, 0) AS icon FROM InvoiceLine l LEFT JOIN ProductRecord w ON w.reorder = l.ledgerId "
            + "LEFT JOIN ItemRecord c ON c.quantity = l.discount WHERE l.taxCode = :accountId ORDER BY l.itemName")
    LiveData<List<TemplateItem>> getAll(int accountId);

    @Insert
    long insert(InvoiceLine template);

    @Query("DELETE FROM InvoiceLine WHERE lineNumber = :id")
    void deleteById(int id);
}
