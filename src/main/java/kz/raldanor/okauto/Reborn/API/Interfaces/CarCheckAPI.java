/*
 * Retrofit interface with two POST calls. Each sends the first map's entries as URL query
 * parameters and serializes the second map as the request body. Payment returns PaymentResponce;
 * the model call returns JSONResponce.
 */
package kz.raldanor.okauto.Reborn.API.Interfaces;

import java.util.Map;

import kz.raldanor.okauto.Reborn.API.BaseClasses.JSONResponce;
import kz.raldanor.okauto.Reborn.API.BaseClasses.PaymentResponce;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface CarCheckAPI {

    @POST("payment/")
    Call<PaymentResponce> createPayment(@QueryMap Map<String, String> queryParameters, @Body Map<String, Object> body);

    @POST("car/model/")
    Call<JSONResponce> getCarModel(@QueryMap Map<String, String> queryParameters, @Body Map<String, Object> body);
}
