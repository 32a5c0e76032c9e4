/*
 * Holds one stored insurance record for a car, with its owner's iin, the car's tech passport, an
 * end date, a phone number and a creation time. Each column has a plain getter and setter, and
 * Room builds rows through the implicit no-argument constructor.
 */
package kz.raldanor.okauto.Reborn.Database.RoomDatabaseModels;

import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import java.util.Date;

/**
 * At most one row per carNumber. SQLite still lets several rows have a null carNumber, because a
 * unique index treats each NULL as distinct.
 */
@Entity(tableName = "insurance_table", indices = {@Index(value = {"carNumber"}, unique = true)})
public class Insurance {

    @PrimaryKey(autoGenerate = true)
    private int id;

    private String iin;
    private String carNumber;
    private String carTechpassport;
    // endDate is a String, unlike createdAt, so it is stored as plain text in whatever format the
    // caller supplies, with no converter applied.
    private String endDate;
    private Date createdAt;
    private String phone;

    public String getCarNumber() {
        return carNumber;
    }

    public String getCarTechpassport() {
        return carTechpassport;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public String getEndDate() {
        return endDate;
    }

    public int getId() {
        return id;
    }

    public String getIin() {
        return iin;
    }

    public String getPhone() {
        return phone;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public void setCarTechpassport(String carTechpassport) {
        this.carTechpassport = carTechpassport;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIin(String iin) {
        this.iin = iin;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
