/*
 * Two Retrofit POST endpoints, phone/auth/ through authPhone and phone/verify/ through submitCode;
 * each puts its query map into the URL, sends the second map as the request body and returns a
 * Call typed JSONResponce.
 */
package kz.raldanor.okauto.Reborn.API.Interfaces;

import java.util.Map;

import kz.raldanor.okauto.Reborn.API.BaseClasses.JSONResponce;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface PhoneAPI {

    @POST("phone/auth/")
    Call<JSONResponce> authPhone(@QueryMap Map<String, String> queryParameters, @Body Map<String, String> body);

    @POST("phone/verify/")
    Call<JSONResponce> submitCode(@QueryMap Map<String, String> queryParameters, @Body Map<String, String> body);
}
