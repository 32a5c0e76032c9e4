/*
 * Holds one stored inspection request: who asked, which car, the payment, the status and three
 * timestamps. Room builds rows with the no-argument constructor and fills every column through the
 * setters. The two @Ignore constructors fill a few fields in code and leave the rest null.
 */
package kz.raldanor.okauto.Reborn.Database.RoomDatabaseModels;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.util.Date;

/**
 * There is no unique index here, so several rows may share the same carNumber, iin or
 * inspectionId.
 */
@Entity(tableName = "inspection_table")
public class Inspection {

    /**
     * An id of 0 means not yet inserted; Room assigns the real key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;

    private String inspectionId;
    /**
     * Rate, payment type and status are free strings; the entity enforces no allowed set of
     * values.
     */
    private String rate;
    private String phone;
    private String paymentType;
    private String status;
    private String iin;
    private String carNumber;
    private Boolean isPromoted;
    /**
     * The three Date columns go through the Converters on AppDatabase and stay null until a setter
     * fills them.
     */
    private Date createdAt;
    private Date inspectionDeadline;
    private Date completedAt;

    public Inspection() {
    }

    public String getCarNumber() {
        return carNumber;
    }

    public Date getCompletedAt() {
        return completedAt;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public int getId() {
        return id;
    }

    public String getIin() {
        return iin;
    }

    public Date getInspectionDeadline() {
        return inspectionDeadline;
    }

    public String getInspectionId() {
        return inspectionId;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public String getPhone() {
        return phone;
    }

    public Boolean getPromoted() {
        return isPromoted;
    }

    public String getRate() {
        return rate;
    }

    public String getStatus() {
        return status;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public void setCompletedAt(Date completedAt) {
        this.completedAt = completedAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIin(String iin) {
        this.iin = iin;
    }

    public void setInspectionDeadline(Date inspectionDeadline) {
        this.inspectionDeadline = inspectionDeadline;
    }

    public void setInspectionId(String inspectionId) {
        this.inspectionId = inspectionId;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPromoted(Boolean promoted) {
        isPromoted = promoted;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    // Convenience constructors; Room ignores them and uses the no-arg constructor
    @Ignore
    public Inspection(String carNumber, String iin, Boolean isPromoted) {
        // Any field not assigned here stays null or 0, including id, status and every date, until
        // the setters fill it.
        this.isPromoted = isPromoted;
        this.carNumber = carNumber;
        this.iin = iin;
    }

    @Ignore
    public Inspection(String carNumber, String inspectionId, String status) {
        // The parameter order is carNumber, inspectionId, status. Because the last argument is
        // String here and Boolean in the other constructor, a bare null there matches both, so the
        // caller must cast it to pick one.
        this.carNumber = carNumber;
        this.status = status;
        this.inspectionId = inspectionId;
    }

}
