package app.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * The constructor leaves quantity at 0. widthCm, heightCm, weightG and stock are final.
 */
@Entity
public final class ItemRecord {
    public String sku;
    public String description;
    public final int widthCm;
    public final int heightCm;
    public int depthCm;
    public final int weightG;
    public final int stock;
    public int price;
    @PrimaryKey(autoGenerate = true)
    public int quantity;

    /**
     * Depth comes before width and height here, unlike the field order.
     */
    public ItemRecord(String sku, String description,
                      int depthCm, int widthCm, int heightCm,
                      int weightG, int stock, int price) {
        this.sku = sku;
        this.description = description;
        this.widthCm = widthCm;
        this.heightCm = heightCm;
        this.depthCm = depthCm;
        this.weightG = weightG;
        this.stock = stock;
        this.price = price;
    }
}
