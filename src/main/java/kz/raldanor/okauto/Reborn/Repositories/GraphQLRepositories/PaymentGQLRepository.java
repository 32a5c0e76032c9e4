/*
 * Runs three payment GraphQL operations (commission calculation, subscription payment creation for
 * two providers, and payment detail lookup) and posts each outcome to LiveData fields exposed
 * through getters. One lazily created instance is shared through getInstance, so every caller
 * observes the same streams and a result requested in one place reaches all observers. Error
 * handling differs per operation: commission errors become an Apollo Error built by ApolloHelper,
 * subscription errors go through the injected ApolloErrorHandler, and payment-detail errors stay
 * raw ApolloException values. Both subscription methods feed the same data and error fields, so
 * observers cannot tell which provider produced a result.
 */
package kz.raldanor.okauto.Reborn.Repositories.GraphQLRepositories;

import androidx.lifecycle.MutableLiveData;

import com.apollographql.apollo.ApolloClient;
import com.apollographql.apollo.ApolloMutationCall;
import com.apollographql.apollo.ApolloQueryCall;
import com.apollographql.apollo.api.Error;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;

import java.util.ArrayList;

import kz.raldanor.okauto.CreateSubscriptionPaymentMutation;
import kz.raldanor.okauto.GetPaymentDetailsQuery;
import kz.raldanor.okauto.PenaltyCommissionQuery;
import kz.raldanor.okauto.Reborn.API.Apollo.ApolloActionCallback;
import kz.raldanor.okauto.Reborn.API.Apollo.ApolloActionProvider;
import kz.raldanor.okauto.Reborn.API.Apollo.Error.ApolloErrorHandler;
import kz.raldanor.okauto.Reborn.API.Apollo.Error.ApolloErrorModel;
import kz.raldanor.okauto.Reborn.CommonComponents.Middleware.ApolloHelper;
import kz.raldanor.okauto.Reborn.CommonComponents.SingleLiveEvent;
import kz.raldanor.okauto.type.PaymentProvider;

import org.jetbrains.annotations.NotNull;
import org.koin.java.KoinJavaComponent;

public class PaymentGQLRepository {
    /**
     * Created on the first getInstance call and never reset by this class; the private constructor
     * leaves getInstance as the only way to obtain it.
     */
    private static PaymentGQLRepository instance;

    private final ApolloClient apolloClient = KoinJavaComponent
            .get(ApolloClient.class);
    private final ApolloActionProvider actionProvider = KoinJavaComponent
            .get(ApolloActionProvider.class);

    /**
     * Used only by the two subscription methods, turning either an ApolloException or an
     * error-bearing Response into an ApolloErrorModel.
     */
    private final ApolloErrorHandler apolloErrorHandler = KoinJavaComponent.get(ApolloErrorHandler.class);

    //region of GraphQL request <> response fields
    // CREATE SUBSCRIPTION PAYMENT FOR PENALTIES :mutation
    private SingleLiveEvent<CreateSubscriptionPaymentMutation.PaymentForPenaltyChecksByCarSubscriptionCreate> subscriptionPaymentData = new SingleLiveEvent<>();
    private SingleLiveEvent<ApolloErrorModel> subscriptionPaymentError = new SingleLiveEvent<>();

    // CALCULATE PENALTY COMMISSION :query
    private SingleLiveEvent<PenaltyCommissionQuery.PenaltyCommissionCalculate> commissionCalculateResponse = new SingleLiveEvent<>();
    private SingleLiveEvent<Error> commissionCalculateError = new SingleLiveEvent<>();

    /**
     * Plain MutableLiveData keeps the latest payment, so an observer that subscribes later still
     * receives it until clearPaymentDetailsData replaces it with null.
     */
    private MutableLiveData<GetPaymentDetailsQuery.Payment> paymentDetails = new MutableLiveData<>();
    private MutableLiveData<ApolloException> paymentDetailsError = new SingleLiveEvent<>();
    //endregion

    private PaymentGQLRepository() {
    }

    /**
     * synchronized so two threads calling at the same moment cannot both see null and build
     * separate instances with separate streams.
     */
    public static synchronized PaymentGQLRepository getInstance() {
        if (instance == null) {
            instance = new PaymentGQLRepository();
        }
        return instance;
    }


    /**
     * Posts null, so observers of getPaymentDetails must accept a null payment; because postValue
     * is asynchronous, the value changes only after the main thread processes the update.
     */
    public void clearPaymentDetailsData() {
        paymentDetails.postValue(null);
    }

    /**
     * Запрашивает расчёт комиссии за оплату штрафов через провайдера ALFA
     *
     * @param checkId        идентификатор чека
     * @param penaltyIdArray массив с идентификаторами штрафов, за которые идет расчет
     */
    public void commissionCalculation(String checkId, ArrayList<String> penaltyIdArray) {
        // Provider is always ALFA here; penaltyIdArray is passed as the list of penalty ids for
        // the given check.
        PenaltyCommissionQuery commissionQuery = PenaltyCommissionQuery
                .builder()
                .checkId(checkId)
                .penaltyIds(penaltyIdArray)
                .provider(PaymentProvider.ALFA)
                .build();
        ApolloQueryCall commissionQueryCall = apolloClient.query(commissionQuery);

        actionProvider.proceedAction(commissionQueryCall, new ApolloActionCallback<PenaltyCommissionQuery.Data>() {
            @Override
            public void onError(@NotNull ApolloException e) {
                // Transport failures keep only the exception message, which ApolloHelper wraps
                // into an otherwise empty Error.
                commissionCalculateError.postValue(new ApolloHelper().getEmptyErrorWithMessage(e.getMessage()));
            }

            @Override
            public void onSuccess(@NotNull Response<PenaltyCommissionQuery.Data> response) {
                if (response.errors().size() > 0) {
                    // Only the first GraphQL error is posted, picked out by
                    // ApolloHelper.getFirstError, and the return keeps the data branch from
                    // running.
                    commissionCalculateError.postValue(new ApolloHelper().getFirstError(response.errors()));
                    return;
                }
                if (response.data() != null) {
                    commissionCalculateResponse.postValue(response.data().penaltyCommissionCalculate());
                } else {
                    // No errors and no data: ApolloHelper supplies an Error with its default
                    // message so the error stream still fires.
                    commissionCalculateError.postValue(new ApolloHelper().getEmptyErrorWithDefaultMessage());
                }
            }
        });
    }

    /**
     * Создаёт платёж за подписку на проверку штрафов по автомобилю через Cloudpayments.
     *
     * @param carId     идентификатор автомобиля
     * @param tariffId  идентификатор тарифа
     */
    public void createSubscriptionPaymentWithCloudpayments(String carId,
                                                           String tariffId) {
        // Same mutation as the Masterpass variant but with the CLOUDPAYMENTS provider and no
        // fingerprint.
        CreateSubscriptionPaymentMutation subscriptionMutation = CreateSubscriptionPaymentMutation
                .builder()
                .carId(carId)
                .tariffId(tariffId)
                .provider(PaymentProvider.CLOUDPAYMENTS)
                .build();
        ApolloMutationCall subscriptionMutationCall = apolloClient.mutate(subscriptionMutation);

        actionProvider.proceedAction(subscriptionMutationCall, new ApolloActionCallback<CreateSubscriptionPaymentMutation.Data>() {
            @Override
            public void onError(@NotNull ApolloException e) {
                // Exceptions are converted by ApolloErrorHandler, so observers of
                // subscriptionPaymentError receive an ApolloErrorModel rather than the exception
                // itself.
                ApolloErrorModel errorModel = apolloErrorHandler.handle(e);
                subscriptionPaymentError.postValue(errorModel);
            }

            @Override
            public void onSuccess(@NotNull Response<CreateSubscriptionPaymentMutation.Data> response) {
                if (response.errors().size() > 0) {
                    // The handler receives the whole response instead of a single extracted error,
                    // unlike the commission and payment-detail paths.
                    ApolloErrorModel errorModel = apolloErrorHandler.handle(response);
                    subscriptionPaymentError.postValue(errorModel);
                    return;
                }
                if (response.data() != null) {
                    // The posted value is the payment object under
                    // paymentForPenaltyChecksByCarSubscriptionCreate.
                    subscriptionPaymentData.postValue(response.data().paymentForPenaltyChecksByCarSubscriptionCreate());
                }
            }
        });
    }

    /**
     * Создаёт платёж за подписку на проверку штрафов по автомобилю через Masterpass.
     *
     * @param carId                идентификатор автомобиля
     * @param tariffId             идентификатор тарифа
     * @param fingerprintInBase64  отпечаток в base64
     */
    public void createSubscriptionPaymentWithMasterpass(String carId,
                                                        String tariffId,
                                                        String fingerprintInBase64) {
        // Adds fingerprintInBase64 and selects PROCESSING_MASTERPASS; results land in the same two
        // fields the Cloudpayments variant uses.
        CreateSubscriptionPaymentMutation subscriptionMutation = CreateSubscriptionPaymentMutation
                .builder()
                .carId(carId)
                .tariffId(tariffId)
                .provider(PaymentProvider.PROCESSING_MASTERPASS)
                .fingerprintInBase64(fingerprintInBase64)
                .build();
        ApolloMutationCall subscriptionMutationCall = apolloClient.mutate(subscriptionMutation);

        actionProvider.proceedAction(subscriptionMutationCall,
                new ApolloActionCallback<CreateSubscriptionPaymentMutation.Data>() {
            @Override
            public void onError(@NotNull ApolloException e) {
                subscriptionPaymentError.postValue(apolloErrorHandler.handle(e));
            }

            @Override
            public void onSuccess(@NotNull Response<CreateSubscriptionPaymentMutation.Data> response) {
                // Any GraphQL error sends the full response to the handler and returns before the
                // data is read.
                if (response.hasErrors()) {
                    ApolloErrorModel errorModel = apolloErrorHandler.handle(response);
                    subscriptionPaymentError.postValue(errorModel);
                    return;
                }
                if (response.data() != null) {
                    subscriptionPaymentData.postValue(response.data().paymentForPenaltyChecksByCarSubscriptionCreate());
                }
            }
        });
    }

    /**
     * Error here is the Apollo api Error type, not the ApolloErrorModel carried by the
     * subscription error stream.
     */
    public SingleLiveEvent<Error> getCommissionCalculateError() {
        return commissionCalculateError;
    }

    public SingleLiveEvent<PenaltyCommissionQuery.PenaltyCommissionCalculate> getCommissionCalculateResponse() {
        return commissionCalculateResponse;
    }

    /**
     * Named like a getter but sends the payment query for paymentId; the result reaches
     * paymentDetails, which callers read through the no-argument getPaymentDetails overload.
     */
    public void getPaymentDetails(String paymentId) {
        GetPaymentDetailsQuery getPaymentDetailsQuery = GetPaymentDetailsQuery
                .builder()
                .id(paymentId)
                .build();
        ApolloQueryCall getPaymentDetailsCall = apolloClient.query(getPaymentDetailsQuery);

        actionProvider.proceedAction(getPaymentDetailsCall, new ApolloActionCallback<GetPaymentDetailsQuery.Data>() {
            @Override
            public void onError(@NotNull ApolloException e) {
                paymentDetailsError.postValue(e);
            }

            @Override
            public void onSuccess(@NotNull Response<GetPaymentDetailsQuery.Data> response) {
                if (response.errors().size() > 0) {
                    // Only the first GraphQL error's message is wrapped into a new
                    // ApolloException.
                    paymentDetailsError.postValue(new ApolloException(response.errors().get(0).message()));
                    return;
                }
                if (response.data() != null) {
                    paymentDetails.postValue(response.data().payment());
                } else {
                    // Fallback for a response with neither errors nor data, so paymentDetailsError
                    // still receives an event.
                    paymentDetailsError.postValue(new ApolloException("Что-то пошло не так, попробуйте позднее"));
                }
            }
        });
    }

    public MutableLiveData<ApolloException> getPaymentDetailsError() {
        return paymentDetailsError;
    }

    public SingleLiveEvent<CreateSubscriptionPaymentMutation.PaymentForPenaltyChecksByCarSubscriptionCreate> getSubscriptionPaymentData() {
        return subscriptionPaymentData;
    }

    public SingleLiveEvent<ApolloErrorModel> getSubscriptionPaymentError() {
        return subscriptionPaymentError;
    }

    public MutableLiveData<GetPaymentDetailsQuery.Payment> getPaymentDetails() {
        return paymentDetails;
    }

}
