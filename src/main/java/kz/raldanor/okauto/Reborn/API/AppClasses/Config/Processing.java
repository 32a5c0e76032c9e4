/*
 * Gson model for a single "show" flag, held as a Boolean, so an absent key reads back as null.
 */
package kz.raldanor.okauto.Reborn.API.AppClasses.Config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Processing {

    @SerializedName("show")
    @Expose
    private Boolean show;

    public Boolean getShow() {
        return show;
    }

    public void setShow(Boolean show) {
        this.show = show;
    }

}
