/*
 * Retrofit interface with one GET to "bills/"; the map's entries become URL query parameters, and
 * the reply parses as ArrayResponce.
 */
package kz.raldanor.okauto.Reborn.API.Interfaces;

import java.util.Map;

import kz.raldanor.okauto.Reborn.API.BaseClasses.ArrayResponce;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface BillsAPI {

    @GET("bills/")
    Call<ArrayResponce> getBills(@QueryMap Map<String, String> queryParameters);
}
