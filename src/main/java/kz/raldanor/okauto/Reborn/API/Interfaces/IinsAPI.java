/*
 * Retrofit interface for four POST calls under "iin/". Each sends the query map as URL parameters
 * and the body map as the request body, and each reply parses as JSONResponce.
 */
package kz.raldanor.okauto.Reborn.API.Interfaces;

import java.util.Map;

import kz.raldanor.okauto.Reborn.API.BaseClasses.JSONResponce;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface IinsAPI {

    @POST("iin/id-number/")
    Call<JSONResponce> submitIdNumber(@QueryMap Map<String, String> queryParameters, @Body Map<String, Object> body);

    /**
     * Unlike the other three calls, this body map takes String values only, not Object.
     */
    @POST("iin/delete/")
    Call<JSONResponce> deleteIin(@QueryMap Map<String, String> queryParameters, @Body Map<String, String> body);

    @POST("iin/own/")
    Call<JSONResponce> setOwnIin(@QueryMap Map<String, String> queryParameters, @Body Map<String, Object> body);

    @POST("iin/validate/")
    Call<JSONResponce> validateIin(@QueryMap Map<String, String> queryParameters, @Body Map<String, Object> body);
}
