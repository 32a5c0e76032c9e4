package kz.raldanor.okauto.Reborn.API.BaseClasses;

import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/* Базовый класс-ответ с данными json object (например: JSON вида: {"":"", ...})
 * поданными в поле data и обработкой ошибок сервера и клиента
 */

public class JSONResponce {

    /**
     * This is typed as JsonObject, so the data key must hold a JSON object or null. An array
     * belongs in ArrayResponce.
     */
    @SerializedName("data") @Expose private JsonObject data;
    @SerializedName("error") @Expose private Error error;
    private String status;

    //Getters
    public JsonObject getData() {
        return data;
    }

    public Error getError() {
        return error;
    }

    public String getStatus() {
        return status;
    }

    //Setters
    public void setData(JsonObject data) {
        this.data = data;
    }

    public void setError(Error error) {
        this.error = error;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
