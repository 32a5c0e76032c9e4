/*
 * Builds the body of a calculation request: a phone string, a list of car number strings and a
 * list of InsuranceRequestDriver entries, set through setters and serialized by Gson.
 */
package kz.raldanor.okauto.Reborn.API.AppClasses.InsuranceSale;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CalculateRequestModel {
    @SerializedName("phone")
    @Expose
    private String phone;
    /**
     * Both lists start as null; by default Gson omits null fields when writing JSON, so a list
     * that is never set is left out of the body rather than sent as an empty array.
     */
    @SerializedName("carNumbers")
    @Expose
    private List<String> carNumbers = null;
    @SerializedName("drivers")
    @Expose
    private List<InsuranceRequestDriver> drivers = null;

    public List<String> getCarNumbers() {
        return carNumbers;
    }

    public List<InsuranceRequestDriver> getDrivers() {
        return drivers;
    }

    public String getPhone() {
        return phone;
    }

    public void setCarNumbers(List<String> carNumbers) {
        this.carNumbers = carNumbers;
    }

    public void setDrivers(List<InsuranceRequestDriver> drivers) {
        this.drivers = drivers;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
