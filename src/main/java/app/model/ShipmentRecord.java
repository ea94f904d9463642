package app.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Date;

/**
 * A single shipment record.
 */
@Entity
public final class ShipmentRecord {
    /**
     * The constructor leaves parcels at 0. serviceLevel is the only final field.
     */
    public String carrier;
    public String trackingCode;
    public long shipMillis;
    public long etaMillis;
    public int weightKg;
    public final int serviceLevel;
    public Date shipDate;
    public Date etaDate;
    public String destination;
    @PrimaryKey(autoGenerate = true)
    public int parcels;

    /**
     * shipDate and etaDate are stored by reference, not copied.
     */
    public ShipmentRecord(String carrier, String trackingCode,
                          long shipMillis, long etaMillis, int weightKg,
                          int serviceLevel, Date shipDate, Date etaDate,
                          String destination) {
        this.carrier = carrier;
        this.trackingCode = trackingCode;
        this.shipMillis = shipMillis;
        this.etaMillis = etaMillis;
        this.weightKg = weightKg;
        this.serviceLevel = serviceLevel;
        this.shipDate = shipDate;
        this.etaDate = etaDate;
        this.destination = destination;
    }
}
