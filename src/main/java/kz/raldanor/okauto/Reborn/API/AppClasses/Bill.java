/*
 * Holds one bill record as read from JSON by Gson. Each private field is bound to the JSON key
 * named in its SerializedName annotation. The class has only getters, so values can arrive only
 * through Gson's reflective field writes and never through a method here. Every field is a String
 * except paymentId, which is a boxed Integer. A key missing from the JSON leaves its field null,
 * so callers must check for null before use. Amounts such as price, paymentCommission and
 * priceWithCommission stay as text, so any arithmetic on them needs an explicit parse.
 */
package kz.raldanor.okauto.Reborn.API.AppClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Bill {

    /**
     * Expose takes effect only when the Gson instance is built with
     * excludeFieldsWithoutExposeAnnotation; a default Gson binds every field here whether or not
     * it is annotated.
     */
    @SerializedName("bankBeneficiary")
    @Expose
    private String bankBeneficiary;
    @SerializedName("bankName")
    @Expose
    private String bankName;
    @SerializedName("beneficiaryName")
    @Expose
    private String beneficiaryName;
    @SerializedName("blankNumber")
    @Expose
    private String blankNumber;
    /**
     * closedDate and closedTime are two separate strings; nothing here parses or combines them, so
     * their format is whatever the JSON sent.
     */
    @SerializedName("closedDate")
    @Expose
    private String closedDate;
    @SerializedName("closedTime")
    @Expose
    private String closedTime;
    @SerializedName("fullName")
    @Expose
    private String fullName;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("iin")
    @Expose
    private String iin;
    @SerializedName("invoiceId")
    @Expose
    private String invoiceId;
    @SerializedName("kbk")
    @Expose
    private String kbk;
    @SerializedName("kno")
    @Expose
    private String kno;
    @SerializedName("knp")
    @Expose
    private String knp;
    @SerializedName("payCode")
    @Expose
    private String payCode;
    @SerializedName("paymentCommission")
    @Expose
    private String paymentCommission;
    /**
     * paymentId is the only numeric field; a missing or null key leaves it null, and unboxing it
     * to an int then throws NullPointerException.
     */
    @SerializedName("paymentId")
    @Expose
    private Integer paymentId;
    @SerializedName("penaltyCarNumber")
    @Expose
    private String penaltyCarNumber;
    @SerializedName("penaltyDate")
    @Expose
    private String penaltyDate;
    @SerializedName("penaltyDescription")
    @Expose
    private String penaltyDescription;
    @SerializedName("penaltyLogId")
    @Expose
    private String penaltyLogId;
    /**
     * price, paymentCommission and priceWithCommission are stored independently, and nothing here
     * checks that they agree with one another.
     */
    @SerializedName("price")
    @Expose
    private String price;
    @SerializedName("priceWithCommission")
    @Expose
    private String priceWithCommission;
    @SerializedName("provider")
    @Expose
    private String provider;
    @SerializedName("shekteuAltId")
    @Expose
    private String shekteuAltId;
    @SerializedName("transactionId")
    @Expose
    private String transactionId;

    public String getBankBeneficiary() {
        return bankBeneficiary;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBeneficiaryName() {
        return beneficiaryName;
    }

    public String getBlankNumber() {
        return blankNumber;
    }

    public String getClosedDate() {
        return closedDate;
    }

    public String getClosedTime() {
        return closedTime;
    }

    public String getFullName() {
        return fullName;
    }

    public String getId() {
        return id;
    }

    public String getIin() {
        return iin;
    }

    public String getInvoiceId() {
        return invoiceId;
    }

    public String getKbk() {
        return kbk;
    }

    public String getKno() {
        return kno;
    }

    public String getKnp() {
        return knp;
    }

    public String getPayCode() {
        return payCode;
    }

    public String getPaymentCommission() {
        return paymentCommission;
    }

    public Integer getPaymentId() {
        return paymentId;
    }

    public String getPenaltyCarNumber() {
        return penaltyCarNumber;
    }

    public String getPenaltyDate() {
        return penaltyDate;
    }

    public String getPenaltyDescription() {
        return penaltyDescription;
    }

    public String getPenaltyLogId() {
        return penaltyLogId;
    }

    public String getPrice() {
        return price;
    }

    public String getPriceWithCommission() {
        return priceWithCommission;
    }

    public String getProvider() {
        return provider;
    }

    public String getShekteuAltId() {
        return shekteuAltId;
    }

    public String getTransactionId() {
        return transactionId;
    }
}
