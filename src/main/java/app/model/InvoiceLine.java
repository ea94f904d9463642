package app.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * The constructor leaves lineNumber at 0. taxCode and ledgerId are final.
 */
@Entity
public final class InvoiceLine {
    public String itemName;
    public String unit;
    public String notes;
    public long amountCents;
    public int quantity;
    public int discount;
    public final int taxCode;
    public final int ledgerId;
    public int batch;
    @PrimaryKey(autoGenerate = true)
    public int lineNumber;

    public InvoiceLine(String itemName, String unit, String notes,
                       long amountCents, int quantity, int discount,
                       int taxCode, int ledgerId, int batch) {
        this.itemName = itemName;
        this.unit = unit;
        this.notes = notes;
        this.amountCents = amountCents;
        this.quantity = quantity;
        this.discount = discount;
        this.taxCode = taxCode;
        this.ledgerId = ledgerId;
        this.batch = batch;
    }
}
