/*
 * Holds a payment response: an order id, a form URL plus success and fail URLs, a status string
 * and an optional Error. Only error has @SerializedName and @Expose. The rest map by field name
 * and carry no @Expose, so a Gson set to require @Expose would fill error alone.
 */
package kz.raldanor.okauto.Reborn.API.BaseClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentResponce {
    /**
     * Reuses the shared Error type, so its code and message follow the same layout as in the other
     * response classes.
     */
    @SerializedName("error") @Expose private Error error;
    private String orderId;
    private String failUrl;
    private String formUrl;
    private String successUrl;
    private String status;

    //Getters
    public Error getError() {
        return error;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getFailUrl() {
        return failUrl;
    }

    public String getFormUrl() {
        return formUrl;
    }

    public String getSuccessUrl() {
        return successUrl;
    }

    public String getStatus() {
        return status;
    }

    //Setters
    public void setError(Error error) {
        this.error = error;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setFailUrl(String failUrl) {
        this.failUrl = failUrl;
    }

    public void setFormUrl(String formUrl) {
        this.formUrl = formUrl;
    }

    public void setSuccessUrl(String successUrl) {
        this.successUrl = successUrl;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
