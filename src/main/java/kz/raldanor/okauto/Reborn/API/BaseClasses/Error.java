/*
 * Carries a code and message pair, filled by Gson from a server error object or built locally by
 * three factory methods.
 */
package kz.raldanor.okauto.Reborn.API.BaseClasses;

import com.google.gson.annotations.Expose;

/* Базовый класс-ошибка со стандартизированными полями для ошибок
 * сервера и локальной обработки
 */

public class Error
{
    @Expose private String code;
    @Expose private String message;

    //Getters
    public String getCode() {
        return code;
    }
    public String getMessage() {
        return message;
    }

    //Setters
    public void setCode(String code) {
        this.code = code;
    }
    public void setMessage(String message) {
        this.message = message;
    }


    //Методы создания и получения различных типов ошибки
    public Error getNoInternetConnectionError() {
        // Called on an existing instance but reads none of its fields, and returns a fresh Error
        // with code 0.
        Error mError = new Error();
        mError.setCode("0");
        mError.setMessage("Отсутствует интернет соединение");
        return mError;
    }

    public static Error getUnauthorizedError() {
        // Static, unlike the other two factories. It sets only code 1 and leaves the message null,
        // so getMessage returns null for this error.
        Error mError = new Error();
        mError.setCode("1");
        return mError;
    }

    public Error getDefaultError() {
        // Shares code 0 with the no-connection error, so only the message tells the two apart.
        Error mError = new Error();
        mError.setMessage("Что-то пошло не так, попробуйте позднее");
        mError.setCode("0");
        return mError;
    }
}
