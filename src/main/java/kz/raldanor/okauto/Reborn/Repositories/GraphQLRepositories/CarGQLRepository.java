/*
 * Sends the car-list query and the save-car mutation through the injected ApolloActionProvider and
 * turns each outcome into a value posted on one of four SingleLiveEvent fields that callers read
 * through the getters. Each request has a data stream and an error stream, and each callback path
 * posts to exactly one of them. Results are posted, not returned, so a caller must observe a
 * getter's stream to see what requestAllCars or saveCar produced. Both dependencies are pulled
 * from Koin when an instance is built, and each instance owns its own streams, so two instances
 * never see each other's results.
 */
package kz.raldanor.okauto.Reborn.Repositories.GraphQLRepositories;

import com.apollographql.apollo.ApolloClient;
import com.apollographql.apollo.ApolloMutationCall;
import com.apollographql.apollo.ApolloQueryCall;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;

import java.util.List;

import kz.raldanor.okauto.GetCarsQuery;
import kz.raldanor.okauto.Reborn.API.Apollo.ApolloActionCallback;
import kz.raldanor.okauto.Reborn.API.Apollo.ApolloActionProvider;
import kz.raldanor.okauto.Reborn.CommonComponents.SingleLiveEvent;
import kz.raldanor.okauto.SaveCarMutation;

import org.jetbrains.annotations.NotNull;
import org.koin.java.KoinJavaComponent;

public class CarGQLRepository {

    /**
     * Resolved from the Koin container during field initialization, so Koin must be started before
     * this repository is constructed.
     */
    private final ApolloClient apolloClient = KoinJavaComponent
            .get(ApolloClient.class);

    private final ApolloActionProvider sessionProvider = KoinJavaComponent
            .get(ApolloActionProvider.class);

    //region of GraphQL request <> response fields
    private SingleLiveEvent<SaveCarMutation.CreatedCar> createdCarData = new SingleLiveEvent<>();
    private SingleLiveEvent<ApolloException> createdCarError = new SingleLiveEvent<>();
    private SingleLiveEvent<List<GetCarsQuery.Car>> getAllCars = new SingleLiveEvent<>();
    private SingleLiveEvent<ApolloException> getAllCarsError = new SingleLiveEvent<>();

    //endregion

    public SingleLiveEvent<List<GetCarsQuery.Car>> getAllCarsData() {
        return getAllCars;
    }

    public SingleLiveEvent<ApolloException> getAllCarsError() {
        return getAllCarsError;
    }

    public SingleLiveEvent<SaveCarMutation.CreatedCar> getCreatedCarData() {
        return createdCarData;
    }

    public SingleLiveEvent<ApolloException> getCreatedCarError() {
        return createdCarError;
    }

    /**
     * Builds a query with no arguments and hands the call to the action provider; the callback
     * sends GraphQL errors and null data to getAllCarsError and a present payload to getAllCars.
     */
    public void requestAllCars() {
        GetCarsQuery getCarsQuery = GetCarsQuery
                .builder()
                .build();
        ApolloQueryCall getCarsCall = apolloClient.query(getCarsQuery);
        sessionProvider.proceedAction(getCarsCall, new ApolloActionCallback<GetCarsQuery.Data>() {
            @Override
            public void onError(@NotNull ApolloException e) {
                getAllCarsError.postValue(e);
            }

            @Override
            public void onSuccess(@NotNull Response<GetCarsQuery.Data> response) {
                // Transport can succeed while the server still reports GraphQL errors; only the
                // first error's message is kept, so a response with two errors yields one
                // exception carrying the first error's text.
                if (response.errors().size() > 0) {
                    getAllCarsError.postValue(new ApolloException(response.errors().get(0).message()));
                    return;
                }
                if (response.data() != null) {
                    // The posted list is the cars under the viewer field of the response data.
                    getAllCars.postValue(response.data().viewer().cars());
                } else {
                    // Neither errors nor data: a fixed fallback message is posted so observers
                    // still receive exactly one event for this request.
                    getAllCarsError.postValue(new ApolloException("Что-то пошло не так, попробуйте позднее"));
                }
            }
        });
    }

    /**
     * The number is passed to the mutation unchanged; on success the created car taken from
     * carCreate is posted to createdCarData, otherwise an ApolloException goes to createdCarError.
     */
    public void saveCar(String number) {
        SaveCarMutation saveCarMutation = SaveCarMutation
                .builder()
                .number(number)
                .build();
        ApolloMutationCall saveCarCall = apolloClient.mutate(saveCarMutation);
        sessionProvider.proceedAction(saveCarCall, new ApolloActionCallback<SaveCarMutation.Data>() {
            @Override
            public void onError(@NotNull ApolloException e) {
                createdCarError.postValue(e);
            }

            @Override
            public void onSuccess(@NotNull Response<SaveCarMutation.Data> response) {
                // As in requestAllCars, only the first GraphQL error's message survives, and the
                // return stops the data branch from also posting.
                if (response.errors().size() > 0) {
                    createdCarError.postValue(new ApolloException(response.errors().get(0).message()));
                    return;
                }
                if (response.data() != null) {
                    createdCarData.postValue(response.data().carCreate().createdCar());
                } else {
                    // Fallback when the response has no errors and no data, keeping the
                    // one-event-per-request pattern.
                    createdCarError.postValue(new ApolloException("Что-то пошло не так, попробуйте позднее"));
                }
            }
        });
    }
}
