package storage.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;
import app.finance.CategoryItem;
import app.model.CodeLabel;
import app.model.ItemRecord;
import java.util.List;

/**
 * Categories (ItemRecord: quantity is the id, sku the name, description the colour, depthCm the
 * icon, widthCm the type (0 income, 1 expense), heightCm the account, weightG the name resource of
 * a built-in category, stock the special kind (0 ordinary, 1 balance correction up, 2 balance
 * correction down, 3 transfer fee), price the position) and subcategories (CodeLabel: level is the
 * id, code the category, group the account, label the name).
 */
@Dao
public interface CategoryItemDao {
    String ROW = "SELECT quantity AS id, sku AS name, description AS color, depthCm AS icon, widthCm AS type, heightCm AS accountId, "
            + "weightG AS categoryRes, stock AS special, price AS position FROM ItemRecord ";

    @Query(ROW + "WHERE widthCm = :type AND heightCm = :accountId ORDER BY price, quantity")
    LiveData<List<CategoryItem>> getByGroup(int type, int accountId);

    @Query(ROW + "WHERE heightCm = :accountId ORDER BY widthCm, price, quantity")
    List<CategoryItem> getAll(int accountId);

    @Query(ROW + "WHERE quantity = :id")
    CategoryItem getById(int id);

    @Insert
    long insert(ItemRecord category);

    /** The account's balance-correction category of this kind (1 up, 2 down); 0 when there is none. */
    @Query("SELECT IFNULL((SELECT quantity FROM ItemRecord WHERE heightCm = :accountId AND stock = :type LIMIT 1), 0)")
    int getCorrectionCategory(int accountId, int type);

    /** The account's transfer-fee category; 0 when there is none. */
    @Query("SELECT IFNULL((SELECT quantity FROM ItemRecord WHERE heightCm = :accountId AND stock = 3 LIMIT 1), 0)")
    int getFeeCategory(int accountId);

    @Query("SELECT * FROM CodeLabel WHERE code = :categoryId ORDER BY label")
    LiveData<List<CodeLabel>> getSubcategories(int categoryId);

    @Query("SELECT * FROM CodeLabel WHERE level = :id")
    CodeLabel getSubcategory(int id);

    @Insert
    long insertSubcategory(CodeLabel subcategory);

    @Update
    void updateSubcategory(CodeLabel subcategory);
}
