/*
 * Retrofit interface for inspection calls. The two POSTs send the query map as URL parameters and
 * the body map as the request body; payment returns PaymentResponce and rating returns
 * JSONResponce.
 */
package kz.raldanor.okauto.Reborn.API.Interfaces;

import java.util.Map;

import kz.raldanor.okauto.Reborn.API.BaseClasses.ArrayResponce;
import kz.raldanor.okauto.Reborn.API.BaseClasses.JSONResponce;
import kz.raldanor.okauto.Reborn.API.BaseClasses.PaymentResponce;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface InspectionAPI {

    @POST("inspection/payment/")
    Call<PaymentResponce> createPayment(@QueryMap Map<String, String> queryParameters, @Body Map<String, Object> body);

    /**
     * The GETs carry only query parameters and have no body; both replies parse as ArrayResponce.
     */
    @GET("inspection/facilities/")
    Call<ArrayResponce> getInspectionFacilities(@QueryMap Map<String, String> queryParameters);

    @GET("inspections/")
    Call<ArrayResponce> getInspections(@QueryMap Map<String, String> queryParameters);

    @POST("inspection/rate/")
    Call<JSONResponce> rateInspection(@QueryMap Map<String, String> queryParameters, @Body Map<String, Object> body);
}
