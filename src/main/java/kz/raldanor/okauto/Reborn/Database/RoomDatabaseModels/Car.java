/*
 * Room entity for one saved car, stored in "car_table". The constructor takes the car number, the
 * techpassport and the last-checked date, while brand, model and creation date stay null until
 * their setters are called. Room reads and writes each field through the getters and setters.
 */
package kz.raldanor.okauto.Reborn.Database.RoomDatabaseModels;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Date;

@Entity(tableName = "car_table")
public class Car {

    /**
     * With autoGenerate an id of 0 counts as unset, so Room assigns a new row id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;

    private String carNumber;
    private String carTechpassport;
    private String carBrand;
    private String carModel;
    /**
     * Room stores Date columns only through a TypeConverter registered on the database.
     */
    private Date lastChecked;
    private Date createdAt;

    /**
     * id is left at 0 here, so inserting a Car built this way always creates a new row.
     */
    public Car(String carNumber, String carTechpassport, Date lastChecked) {
        this.carNumber = carNumber;
        this.carTechpassport = carTechpassport;
        this.lastChecked = lastChecked;
    }

    public String getCarBrand() {
        return carBrand;
    }

    public String getCarModel() {
        return carModel;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public String getCarTechpassport() {
        return carTechpassport;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public int getId() {
        return id;
    }

    public Date getLastChecked() {
        return lastChecked;
    }

    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }

    public void setCarModel(String carModel) {
        this.carModel = carModel;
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

    public void setId(int id) {
        this.id = id;
    }

    public void setLastChecked(Date lastChecked) {
        this.lastChecked = lastChecked;
    }
}
