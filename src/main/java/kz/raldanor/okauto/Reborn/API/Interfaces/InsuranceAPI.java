/*
 * Retrofit interface for two insurance POSTs. Each sends the map as URL query parameters and a
 * typed request model as the body, which the client's converter serializes; both replies parse as
 * JSONResponce.
 */
package kz.raldanor.okauto.Reborn.API.Interfaces;

import java.util.Map;

import kz.raldanor.okauto.Reborn.API.AppClasses.InsuranceSale.CalculateRequestModel;
import kz.raldanor.okauto.Reborn.API.AppClasses.InsuranceSale.CreateInsurancePaymentRequest;
import kz.raldanor.okauto.Reborn.API.BaseClasses.JSONResponce;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface InsuranceAPI {

    @POST("insurance/calculate/")
    Call<JSONResponce> calculatePrice(@QueryMap Map<String, String> queryParameters, @Body CalculateRequestModel body);

    @POST("insurance/payment/")
    Call<JSONResponce> createPayment(@QueryMap Map<String, String> queryParameters, @Body CreateInsurancePaymentRequest body);
}
