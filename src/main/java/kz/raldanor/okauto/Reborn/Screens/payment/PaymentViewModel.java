/*
 * Payment screen ViewModel that delegates everything to the PaymentGQLRepository singleton.
 * getPaymentDetails(operationId) passes the id on, and the resulting payment and any
 * ApolloException are read through the repository's LiveData, which the two getters return.
 * clearPaymentDetailsData resets that repository data, and decoding a payment id is handed to a
 * new PaymentController each time.
 */
package kz.raldanor.okauto.Reborn.Screens.payment;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.apollographql.apollo.exception.ApolloException;

import kz.raldanor.okauto.GetPaymentDetailsQuery;
import kz.raldanor.okauto.Reborn.Repositories.GraphQLRepositories.PaymentGQLRepository;

public class PaymentViewModel extends AndroidViewModel {

    private static final String TAG = "PaymentViewModel";

    private PaymentGQLRepository paymentGQLRepository;

    public PaymentViewModel(@NonNull Application application) {
        super(application);

        paymentGQLRepository = PaymentGQLRepository.getInstance();

    }

    public void clearPaymentDetailsData(){

        paymentGQLRepository.clearPaymentDetailsData();

    }

    public String getDecodedPaymentId(String paymentId){

        PaymentController paymentController = new PaymentController();

        return paymentController.decodePaymentId(paymentId);

    }

    public void getPaymentDetails(String operationId){

        paymentGQLRepository.getPaymentDetails(operationId);

    }

    public MutableLiveData<ApolloException> getPaymentDetailsError(){

        return paymentGQLRepository.getPaymentDetailsError();

    }

    /**
     * The overloads differ by argument: with an operation id the request is passed on, without one
     * the LiveData holding the result is returned.
     */
    public MutableLiveData<GetPaymentDetailsQuery.Payment> getPaymentDetails(){

        return paymentGQLRepository.getPaymentDetails();

    }

}
