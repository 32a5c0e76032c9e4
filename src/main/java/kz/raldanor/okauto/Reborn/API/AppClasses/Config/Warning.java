/*
 * Pairs a show flag with one text string, both read by Gson; either one is null when its JSON key
 * is missing, and the setters allow overriding them after loading.
 */
package kz.raldanor.okauto.Reborn.API.AppClasses.Config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Warning {

    @SerializedName("show")
    @Expose
    private Boolean show;
    @SerializedName("text")
    @Expose
    private String text;

    public Boolean getShow() {
        return show;
    }

    public String getText() {
        return text;
    }

    public void setShow(Boolean show) {
        this.show = show;
    }

    public void setText(String text) {
        this.text = text;
    }

}
