/*
 * Has the same kk and ru shape as BodyText but is a separate type, so Congratulations can hold its
 * button text apart from its body text; a missing key leaves its field null.
 */
package kz.raldanor.okauto.Reborn.API.AppClasses.Config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ButtonText {

    @SerializedName("kk")
    @Expose
    private String kk;
    @SerializedName("ru")
    @Expose
    private String ru;

    public String getKk() {
        return kk;
    }

    public String getRu() {
        return ru;
    }

    public void setKk(String kk) {
        this.kk = kk;
    }

    public void setRu(String ru) {
        this.ru = ru;
    }

}
