/*
 * Describes one message block: body text and button text, each in kk and ru variants, plus a show
 * flag and a type string, all filled by Gson from the matching keys.
 */
package kz.raldanor.okauto.Reborn.API.AppClasses.Config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Congratulations {

    @SerializedName("bodyText")
    @Expose
    private BodyText bodyText;
    @SerializedName("buttonText")
    @Expose
    private ButtonText buttonText;
    /**
     * show is a boxed Boolean, so it is null when the key is absent;
     * Boolean.TRUE.equals(getShow()) treats that case as false without risking a
     * NullPointerException from unboxing.
     */
    @SerializedName("show")
    @Expose
    private Boolean show;
    @SerializedName("type")
    @Expose
    private String type;

    public BodyText getBodyText() {
        return bodyText;
    }

    public ButtonText getButtonText() {
        return buttonText;
    }

    public Boolean getShow() {
        return show;
    }

    public String getType() {
        return type;
    }

    public void setBodyText(BodyText bodyText) {
        this.bodyText = bodyText;
    }

    public void setButtonText(ButtonText buttonText) {
        this.buttonText = buttonText;
    }

    public void setShow(Boolean show) {
        this.show = show;
    }

    public void setType(String type) {
        this.type = type;
    }

}
