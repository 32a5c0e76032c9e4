/*
 * Wraps a single calculationCacheKey for a payment request; the field uses the same JSON key as
 * the one in InsuranceCalculateResponse, so a value read from that response can be passed to the
 * constructor unchanged.
 */
package kz.raldanor.okauto.Reborn.API.AppClasses.InsuranceSale;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CreateInsurancePaymentRequest {
    @SerializedName("calculationCacheKey")
    @Expose
    private String calculationCacheKey;

    public CreateInsurancePaymentRequest(String calculationCacheKey) {
        this.calculationCacheKey = calculationCacheKey;
    }

    public String getCalculationCacheKey() {
        return calculationCacheKey;
    }

    public void setCalculationCacheKey(String calculationCacheKey) {
        this.calculationCacheKey = calculationCacheKey;
    }
}
