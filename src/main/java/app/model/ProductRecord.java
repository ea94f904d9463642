package app.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * The constructor leaves reorder and stockLevel at 0. The three dimensions and weightClass are
 * final.
 */
@Entity
public final class ProductRecord {
    public String serial;
    public String brand;
    public long createdMillis;
    public long updatedMillis;
    public final int widthMm;
    public final int heightMm;
    public final int depthMm;
    public int category;
    public String model;
    public int supplierId;
    public final int weightClass;
    public int colorCode;
    public int rating;
    @PrimaryKey(autoGenerate = true)
    public int reorder;
    public long barcode;
    public int stockLevel;

    /**
     * The numeric arguments come first and the three strings last, which differs from the field
     * order.
     */
    public ProductRecord(int supplierId, int widthMm, int heightMm,
                         int depthMm, int category, int weightClass,
                         int colorCode, int rating,
                         long createdMillis, long updatedMillis,
                         long barcode, String serial, String brand,
                         String model) {
        this.serial = serial;
        this.brand = brand;
        this.createdMillis = createdMillis;
        this.updatedMillis = updatedMillis;
        this.widthMm = widthMm;
        this.heightMm = heightMm;
        this.depthMm = depthMm;
        this.category = category;
        this.model = model;
        this.supplierId = supplierId;
        this.weightClass = weightClass;
        this.colorCode = colorCode;
        this.rating = rating;
        this.barcode = barcode;
    }
}
