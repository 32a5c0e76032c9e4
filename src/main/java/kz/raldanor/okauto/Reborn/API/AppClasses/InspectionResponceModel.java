/*
 * Maps one inspection record from JSON through Gson, binding each field to the key named in its
 * annotation. completedAt and expiredAt stay as raw strings, so any comparison or formatting must
 * parse them first. id and rate are boxed Integers that are null when their key is absent. status
 * is free text, and no values are checked here. The setters also let code fill an instance by
 * hand.
 */
package kz.raldanor.okauto.Reborn.API.AppClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InspectionResponceModel {
    @SerializedName("carNumber")
    @Expose
    private String carNumber;
    @SerializedName("completedAt")
    @Expose
    private String completedAt;
    @SerializedName("expiredAt")
    @Expose
    private String expiredAt;
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("iinNumber")
    @Expose
    private String iinNumber;
    @SerializedName("phone")
    @Expose
    private String phone;
    /**
     * rate is stored as received and no range is enforced, so any integer, or null, can reach
     * callers.
     */
    @SerializedName("rate")
    @Expose
    private Integer rate;
    @SerializedName("status")
    @Expose
    private String status;

    public String getCarNumber() {
        return carNumber;
    }

    public String getCompletedAt() {
        return completedAt;
    }

    public String getExpiredAt() {
        return expiredAt;
    }

    public Integer getId() {
        return id;
    }

    public String getIinNumber() {
        return iinNumber;
    }

    public String getPhone() {
        return phone;
    }

    public Integer getRate() {
        return rate;
    }

    public String getStatus() {
        return status;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public void setCompletedAt(String completedAt) {
        this.completedAt = completedAt;
    }

    public void setExpiredAt(String expiredAt) {
        this.expiredAt = expiredAt;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIinNumber(String iinNumber) {
        this.iinNumber = iinNumber;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRate(Integer rate) {
        this.rate = rate;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
