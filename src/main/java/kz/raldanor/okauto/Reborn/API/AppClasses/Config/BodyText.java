/*
 * Holds a text in two variants under the JSON keys kk and ru; either field is null when its key is
 * absent, and the setters allow changes after Gson fills them.
 */
package kz.raldanor.okauto.Reborn.API.AppClasses.Config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BodyText {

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
