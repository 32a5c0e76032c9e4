/*
 * Groups the client settings that Gson reads from JSON: each of its seven fields is a nested
 * object bound to its own key and filled by that type's own field rules. A section absent from the
 * JSON stays null, so code must check the getter's result before reading into it; for example,
 * getDanger().getShow() throws NullPointerException when danger is missing. Each setter replaces a
 * whole section, which lets code build or patch settings without JSON.
 */
package kz.raldanor.okauto.Reborn.API.AppClasses.Config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ClientSettings {

    @SerializedName("cloudpayments")
    @Expose
    private Cloudpayments cloudpayments;
    @SerializedName("congratulations")
    @Expose
    private Congratulations congratulations;
    @SerializedName("danger")
    @Expose
    private Danger danger;
    @SerializedName("processing")
    @Expose
    private Processing processing;
    @SerializedName("technicalHelp")
    @Expose
    private TechnicalHelp technicalHelp;
    @SerializedName("warning")
    @Expose
    private Warning warning;
    @SerializedName("wooppay")
    @Expose
    private Wooppay wooppay;

    public Cloudpayments getCloudpayments() {
        return cloudpayments;
    }

    public Congratulations getCongratulations() {
        return congratulations;
    }

    public Danger getDanger() {
        return danger;
    }

    public Processing getProcessing() {
        return processing;
    }

    public TechnicalHelp getTechnicalHelp() {
        return technicalHelp;
    }

    public Warning getWarning() {
        return warning;
    }

    public Wooppay getWooppay() {
        return wooppay;
    }

    /**
     * Each setter stores the reference it is given, so later changes to that object also show
     * through these settings.
     */
    public void setCloudpayments(Cloudpayments cloudpayments) {
        this.cloudpayments = cloudpayments;
    }

    public void setCongratulations(Congratulations congratulations) {
        this.congratulations = congratulations;
    }

    public void setDanger(Danger danger) {
        this.danger = danger;
    }

    public void setProcessing(Processing processing) {
        this.processing = processing;
    }

    public void setTechnicalHelp(TechnicalHelp technicalHelp) {
        this.technicalHelp = technicalHelp;
    }

    public void setWarning(Warning warning) {
        this.warning = warning;
    }

    public void setWooppay(Wooppay wooppay) {
        this.wooppay = wooppay;
    }
}
