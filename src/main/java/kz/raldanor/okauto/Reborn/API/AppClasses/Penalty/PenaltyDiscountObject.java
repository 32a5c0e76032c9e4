/*
 * Holds the discount block of a penalty as Gson reads it from the JSON object that PenaltyObject
 * maps under the key discount. All three values stay strings, so the date, day count and sum
 * arrive unparsed, and any key missing from the JSON leaves its field null.
 */
package kz.raldanor.okauto.Reborn.API.AppClasses.Penalty;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PenaltyDiscountObject
{
    @SerializedName("expirationDate") @Expose
    private String expirationDate;

    @SerializedName("daysLeft") @Expose
    private String daysLeft;

    @SerializedName("totalSum") @Expose
    private String totalSum;

    public String getDaysLeft() { return daysLeft; }

    public String getExpirationDate() { return expirationDate; }

    public String getTotalSum() { return totalSum; }

    public void setDaysLeft(String daysLeft) { this.daysLeft = daysLeft; }

    public void setExpirationDate(String expirationDate) { this.expirationDate = expirationDate; }

    public void setTotalSum(String totalSum) { this.totalSum = totalSum; }
}
