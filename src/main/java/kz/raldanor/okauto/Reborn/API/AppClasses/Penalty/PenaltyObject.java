/*
 * Models one penalty entry as Gson reads it. Each field is bound by @SerializedName to a JSON key
 * of the same spelling and marked @Expose, so a Gson built to require @Expose still fills it.
 * Prices, dates and times stay plain strings, and the nested discount object is parsed into a
 * PenaltyDiscountObject. A list of these objects is carried by PenaltyResponseObject.
 */
package kz.raldanor.okauto.Reborn.API.AppClasses.Penalty;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PenaltyObject
{
    @SerializedName("address") @Expose
    private String address;

    @SerializedName("carName") @Expose
    private String carName;

    @SerializedName("carNumber") @Expose
    private String carNumber;

    @SerializedName("date") @Expose
    private String date;

    @SerializedName("description") @Expose
    private String description;

    /**
     * Nested object that stays null when the JSON has no discount key, so read getDiscount() for
     * null before touching its fields.
     */
    @SerializedName("discount") @Expose
    private PenaltyDiscountObject discount;

    @SerializedName("fixation")  @Expose
    private String fixation;

    @SerializedName("fixationType")  @Expose
    private String fixationType;

    @SerializedName("fullName") @Expose
    private String fullName;

    /**
     * Boxed Boolean rather than boolean, so an absent key reads back as null, not false, and
     * unboxing that null directly throws NullPointerException.
     */
    @SerializedName("hasProtocol") @Expose
    private Boolean hasProtocol;

    @SerializedName("penaltyId") @Expose
    private String penaltyId;

    /**
     * Kept as text, so any arithmetic on the amount needs an explicit parse by the caller.
     */
    @SerializedName("price") @Expose
    private String price;

    /**
     * The JSON key keeps the is prefix while the accessors drop it, as getProcessing and
     * setProcessing. The annotation string alone drives the mapping, so renaming the field is
     * harmless but changing the string stops this value from being read.
     */
    @SerializedName("isProcessing") @Expose
    private Boolean isProcessing;

    @SerializedName("punishmentMain") @Expose
    private String punishmentMain;

    @SerializedName("region") @Expose
    private String region;

    @SerializedName("time") @Expose
    private String time;


    public String getAddress() { return address; }

    public String getCarName() { return carName; }

    public String getCarNumber() { return carNumber; }

    public String getDate() { return date; }

    public String getDescription() { return description; }

    public PenaltyDiscountObject getDiscount() { return discount; }

    public String getFixation() { return fixation; }

    public String getFixationType() { return fixationType; }

    public String getFullName() { return fullName; }

    public Boolean getHasProtocol() { return hasProtocol; }

    public String getPenaltyId() { return penaltyId; }

    public String getPrice() { return price; }

    public Boolean getProcessing() { return isProcessing; }

    public String getPunishmentMain() { return punishmentMain; }

    public String getRegion() { return region; }

    public String getTime() { return time; }


    public void setAddress(String address) { this.address = address; }

    public void setCarName(String carName) { this.carName = carName; }

    public void setCarNumber(String carNumber) { this.carNumber = carNumber; }

    public void setDate(String date) { this.date = date; }

    public void setDescription(String description) { this.description = description; }

    public void setDiscount(PenaltyDiscountObject discount) { this.discount = discount; }

    public void setFixation(String fixation) { this.fixation = fixation; }

    public void setFixationType(String fixationType) { this.fixationType = fixationType; }

    public void setFullName(String fullName) { this.fullName = fullName; }

    public void setHasProtocol(Boolean hasProtocol) { this.hasProtocol = hasProtocol; }

    public void setPenaltyId(String penaltyId) { this.penaltyId = penaltyId; }

    public void setPrice(String price) { this.price = price; }

    public void setProcessing(Boolean processing) { isProcessing = processing; }

    public void setPunishmentMain(String punishmentMain) { this.punishmentMain = punishmentMain; }

    public void setRegion(String region) { this.region = region; }

    public void setTime(String time) { this.time = time; }
}
