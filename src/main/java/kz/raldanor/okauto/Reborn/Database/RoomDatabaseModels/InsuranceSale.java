/*
 * Holds one stored sale. It bundles lists of Car and Iin objects with a phone number, a creation
 * time and a paid flag, and everything is kept in a single row.
 */
package kz.raldanor.okauto.Reborn.Database.RoomDatabaseModels;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Date;
import java.util.List;

@Entity(tableName = "insurance_sale_table")
public class InsuranceSale {

    @PrimaryKey(autoGenerate = true)
    private int id;

    /**
     * Room cannot store a List as a column on its own, so these lists go through the Converters on
     * AppDatabase and are saved inside this row. They are copies, with no key linking them to rows
     * in iin_table or the car table.
     */
    private List<Car> carList;
    private List<Iin> iinList;
    private String phone;
    private Date createdAt;
    /**
     * paid is a boxed Boolean, so null is possible besides true and false.
     */
    private Boolean paid;

    public List<Car> getCarList() {
        return carList;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public int getId() {
        return id;
    }

    public List<Iin> getIinList() {
        return iinList;
    }

    public Boolean getPaid() {
        return paid;
    }

    public String getPhone() {
        return phone;
    }
    public void setCarList(List<Car> carList) {
        this.carList = carList;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIinList(List<Iin> iinList) {
        this.iinList = iinList;
    }

    public void setPaid(Boolean paid) {
        this.paid = paid;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
