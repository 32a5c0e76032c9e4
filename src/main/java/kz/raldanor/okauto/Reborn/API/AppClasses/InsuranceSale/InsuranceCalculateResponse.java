/*
 * Receives a calculation result from JSON via Gson: a calculationCacheKey, a discountPercentage, a
 * fullPriceInCents and a priceInCents, all kept as strings. Because the three numbers are text,
 * they must be parsed, for example with Long.parseLong, before any arithmetic, and each one is
 * null when its key is missing. Nothing here links them, so any check that priceInCents matches
 * fullPriceInCents after the discount is left to the caller.
 */
package kz.raldanor.okauto.Reborn.API.AppClasses.InsuranceSale;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InsuranceCalculateResponse {

    @SerializedName("calculationCacheKey")
    @Expose
    private String calculationCacheKey;
    @SerializedName("discountPercentage")
    @Expose
    private String discountPercentage;
    @SerializedName("fullPriceInCents")
    @Expose
    private String fullPriceInCents;
    @SerializedName("priceInCents")
    @Expose
    private String priceInCents;

    public String getCalculationCacheKey() {
        return calculationCacheKey;
    }

    public String getDiscountPercentage() {
        return discountPercentage;
    }

    public String getFullPriceInCents() {
        return fullPriceInCents;
    }

    public String getPriceInCents() {
        return priceInCents;
    }

    public void setCalculationCacheKey(String calculationCacheKey) {
        this.calculationCacheKey = calculationCacheKey;
    }

    public void setDiscountPercentage(String discountPercentage) {
        this.discountPercentage = discountPercentage;
    }

    public void setFullPriceInCents(String fullPriceInCents) {
        this.fullPriceInCents = fullPriceInCents;
    }

    public void setPriceInCents(String priceInCents) {
        this.priceInCents = priceInCents;
    }
}
