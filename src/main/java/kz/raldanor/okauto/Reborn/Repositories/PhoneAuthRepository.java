/*
 * Drives phone-number verification over a REST API in two steps and relays SMS codes received
 * through the listener interface. authPhoneNumber sends the national number and, on success, posts
 * the server's requestPayload; submitCode must then be called with that payload and the OTP, and
 * on success posts the server-confirmed number, formatted by PhoneAuthController, to two streams.
 * Failures in either step become Error values on that step's own error stream. Incoming OTP codes
 * are stored in otpCodeReceived and exposed through getOtpCode, and both steps report
 * YandexMetrica events.
 */
package kz.raldanor.okauto.Reborn.Repositories;

import com.yandex.metrica.YandexMetrica;

import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import kz.raldanor.okauto.Reborn.API.BaseClasses.Error;
import kz.raldanor.okauto.Reborn.API.BaseClasses.JSONResponce;
import kz.raldanor.okauto.Reborn.API.Interfaces.PhoneAPI;
import kz.raldanor.okauto.Reborn.CommonComponents.Helpers.BackendUrl;
import kz.raldanor.okauto.Reborn.CommonComponents.Helpers.DefaultQueryParameters;
import kz.raldanor.okauto.Reborn.CommonComponents.SingleLiveEvent;
import kz.raldanor.okauto.Reborn.Screens.PhoneAuth.PhoneAuthController;
import kz.raldanor.okauto.authorization.data.smsbroadcast.SmsBroadcastListener;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

@Deprecated
public class PhoneAuthRepository implements SmsBroadcastListener {

    private static final String TAG = "PhoneAuthRepository";
    /**
     * Created lazily by getInstance and shared, so every caller observes the same response and
     * error streams.
     */
    private static PhoneAuthRepository instance;

    // region of API requests <> responses
    private SingleLiveEvent<String> authPhoneNumberResponce = new SingleLiveEvent<>();
    private SingleLiveEvent<String> submitCodeResponce = new SingleLiveEvent<>();
    /**
     * Receives the same formatted number as submitCodeResponce whenever submitCode succeeds.
     */
    private SingleLiveEvent<String> verificatedPhone = new SingleLiveEvent<>();

    private SingleLiveEvent<Error> authPhoneNumberError = new SingleLiveEvent<>();
    private SingleLiveEvent<Error> submitCodeError = new SingleLiveEvent<>();
    /**
     * Filled only by setOtpCodeReceived through the SMS listener contract, never by a request in
     * this class.
     */
    private SingleLiveEvent<String> otpCodeReceived = new SingleLiveEvent<>();

    // endregion

    private PhoneAuthController phoneAuthController = new PhoneAuthController();

    private PhoneAuthRepository() {
    }

    public static synchronized PhoneAuthRepository getInstance() {
        if (instance == null) {
            instance = new PhoneAuthRepository();
        }
        return instance;
    }

    /**
     * A new Retrofit instance and PhoneAPI service are built on each call; the scalars converter
     * is added before Gson, and Retrofit tries converters in the order they were added.
     */
    public void authPhoneNumber(String phoneNumber){
        YandexMetrica.reportEvent("addPhoneNumberEvent");
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BackendUrl.of("https://api.service.example/legacy/"))
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        PhoneAPI service = retrofit.create(PhoneAPI.class);
        // Keeps digits only and drops the first one, e.g. "+7 700 000 00 00" becomes "77000000000"
        // and then "7000000000"; input with no digits makes substring(1) throw.
        String strippedPhone = phoneNumber.replaceAll("[^\\d]", "").substring(1);

        Map<String,String> request = new HashMap<>();
        // The country code is fixed, so only the national number varies between requests.
        request.put("countryIso2Code", "KZ");
        request.put("nationalPhoneNumber", strippedPhone);

        Call<JSONResponce> call = service.authPhone(new DefaultQueryParameters().get(), request);
        call.enqueue(new Callback<JSONResponce>() {
            @Override
            public void onFailure(Call<JSONResponce> call, Throwable t) {
                // An unresolvable host is reported as a no-connection error; every other failure
                // gets the default error.
                if (t instanceof UnknownHostException){
                    authPhoneNumberError.postValue(new Error().getNoInternetConnectionError());
                } else {
                    Error error = new Error().getDefaultError();
                    authPhoneNumberError.postValue(error);
                }
            }

            @Override
            public void onResponse(Call<JSONResponce> call, Response<JSONResponce> responce) {
                Error error;
                // A 2xx status can still carry an error object in the body, which is posted as-is;
                // any non-2xx status collapses to the default error without reading the body.
                if (responce.isSuccessful()){
                    if (responce.body().getError() != null){
                        error = responce.body().getError();
                        authPhoneNumberError.postValue(error);
                    } else {
                        // This requestPayload string is what submitCode expects as its first
                        // argument in the second step.
                        authPhoneNumberResponce.postValue(
                                responce.body().getData().get("requestPayload").getAsString()
                        );
                    }
                } else {
                    error = new Error().getDefaultError();
                    authPhoneNumberError.postValue(error);
                }
            }
        });
    }

    public SingleLiveEvent<Error> getAuthPhoneNumberError() {
        return authPhoneNumberError;
    }

    public SingleLiveEvent<String> getAuthPhoneNumberResponce() {
        return authPhoneNumberResponce;
    }

    public SingleLiveEvent<Error> getSubmitCodeError() {
        return submitCodeError;
    }

    public SingleLiveEvent<String> getSubmitCodeResponce() {
        return submitCodeResponce;
    }

    public SingleLiveEvent<String> getVerificatedPhone() {
        return verificatedPhone;
    }

    /**
     * Only relays the received code to otpCodeReceived; it does not call submitCode.
     */
    @Override
    public void setOtpCodeReceived(@NotNull String otpCode) {
        otpCodeReceived.postValue(otpCode);
    }

    /**
     * Second step: requestPayload must be the value posted by authPhoneNumber, paired with the OTP
     * the user received.
     */
    public void submitCode(String requestPayload, String otpCode){
        YandexMetrica.reportEvent("submitOTPEvent");
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BackendUrl.of("https://api.service.example/legacy/"))
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        PhoneAPI service = retrofit.create(PhoneAPI.class);

        Map<String,String> request = new HashMap<>();
        request.put("requestPayload", requestPayload);
        request.put("code", otpCode);

        Call<JSONResponce> call = service.submitCode(new DefaultQueryParameters().get(), request);
        call.enqueue(new Callback<JSONResponce>() {
            @Override
            public void onFailure(Call<JSONResponce> call, Throwable t) {
                // Same mapping as in authPhoneNumber: an unresolvable host is treated as no
                // connection, anything else gets the default error.
                if (t instanceof UnknownHostException){
                    submitCodeError.postValue(new Error().getNoInternetConnectionError());
                } else {
                    Error error = new Error().getDefaultError();
                    submitCodeError.postValue(error);
                }
            }

            @Override
            public void onResponse(Call<JSONResponce> call, Response<JSONResponce> responce) {
                Error error;
                // A body error on a 2xx response is forwarded unchanged; non-2xx statuses become
                // the default error.
                if (responce.isSuccessful()){
                    if (responce.body().getError() != null){
                        error = responce.body().getError();
                        submitCodeError.postValue(error);
                    } else {
                        // The server's e164PhoneNumber is reformatted by beautifyPhoneNumber
                        // before anything is posted.
                        String formattedPhone = phoneAuthController
                                .beautifyPhoneNumber(
                                        responce
                                                                .body()
                                                                .getData()
                                                                .get("e164PhoneNumber").getAsString());
                        submitCodeResponce.postValue(formattedPhone);
                        // The same formatted value goes to both streams, and the approval event is
                        // reported only on this success path.
                        verificatedPhone.postValue(formattedPhone);
                        YandexMetrica.reportEvent("phoneApprovedEvent");
                    }
                } else {
                    error = new Error().getDefaultError();
                    submitCodeError.postValue(error);
                }
            }
        });
    }

    @NotNull
    @Override
    public SingleLiveEvent<String> getOtpCode() {
        return otpCodeReceived;
    }
}
