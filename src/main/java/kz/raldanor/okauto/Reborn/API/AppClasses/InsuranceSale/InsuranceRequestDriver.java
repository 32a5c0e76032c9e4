/*
 * Describes one driver in a calculation request: an iinNumber string and two boxed Boolean flags,
 * experienced and priviliged, which Gson writes under keys spelled the same way.
 */
package kz.raldanor.okauto.Reborn.API.AppClasses.InsuranceSale;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InsuranceRequestDriver {
    /**
     * Flags that are never set stay null and, with Gson's default settings, are omitted from the
     * JSON rather than sent as false.
     */
    @SerializedName("experienced")
    @Expose
    private Boolean experienced;
    @SerializedName("iinNumber")
    @Expose
    private String iinNumber;
    @SerializedName("priviliged")
    @Expose
    private Boolean priviliged;

    public Boolean getExperienced() {
        return experienced;
    }

    public String getIinNumber() {
        return iinNumber;
    }

    public Boolean getPriviliged() {
        return priviliged;
    }

    public void setExperienced(Boolean experienced) {
        this.experienced = experienced;
    }

    public void setIinNumber(String iinNumber) {
        this.iinNumber = iinNumber;
    }

    public void setPriviliged(Boolean priviliged) {
        this.priviliged = priviliged;
    }
}
