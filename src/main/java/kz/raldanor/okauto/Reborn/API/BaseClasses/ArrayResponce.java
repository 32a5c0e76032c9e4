package kz.raldanor.okauto.Reborn.API.BaseClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/* Базовый класс-ответ с данными array object (например: JSON вида: [{}, {}...])
 * поданными в поле data и обработкой ошибок сервера и клиента
 */

public class ArrayResponce {
    /**
     * Elements are untyped. Gson yields maps for objects and doubles for numbers, so callers
     * convert each one themselves.
     */
    @SerializedName("data") @Expose private List<Object> data;

    @SerializedName("error") @Expose private Error error;

    private String status;

    //Getters
    public List<Object> getData() {
        return data;
    }

    public Error getError() {
        return error;
    }

    public String getStatus() {
        return status;
    }

    //Setters
    public void setData(List<Object> data) {
        this.data = data;
    }

    public void setError(Error error) {
        this.error = error;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
