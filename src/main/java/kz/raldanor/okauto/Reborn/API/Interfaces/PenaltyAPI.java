/*
 * Retrofit endpoint that POSTs to penalty/protocol/, putting the query map into the URL and
 * sending the other map as the body, and returns a Call typed JSONResponce.
 */
package kz.raldanor.okauto.Reborn.API.Interfaces;

import java.util.Map;

import kz.raldanor.okauto.Reborn.API.BaseClasses.JSONResponce;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface PenaltyAPI {

    @POST("penalty/protocol/")
    Call<JSONResponce> getProtocol(@QueryMap Map<String, String> queryParameters, @Body Map<String, String> body);
}
