/*
 * getTariffs sends a fresh GraphQL tariff query on each call through ApolloActionProvider. It
 * reports the outcome through exactly one of the two events: the tariff list on success, or an
 * ApolloException for a transport failure, a server error or an empty answer. Both events are
 * filled with postValue, so the callback may run on any thread.
 */
package kz.raldanor.okauto.Reborn.Repositories.GraphQLRepositories;

import com.apollographql.apollo.ApolloClient;
import com.apollographql.apollo.ApolloQueryCall;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;

import java.util.List;

import kz.raldanor.okauto.GetTariffsQuery;
import kz.raldanor.okauto.Reborn.API.Apollo.ApolloActionCallback;
import kz.raldanor.okauto.Reborn.API.Apollo.ApolloActionProvider;
import kz.raldanor.okauto.Reborn.CommonComponents.SingleLiveEvent;

import org.jetbrains.annotations.NotNull;
import org.koin.java.KoinJavaComponent;

/**
 * Not a singleton. Each instance has its own events, so the observer must watch the same instance
 * that sent the request.
 */
public class TarrifGQLRepository {

    /**
     * Resolved from Koin when the instance is built, so Koin must already be started.
     */
    private final ApolloClient apolloClient = KoinJavaComponent
            .get(ApolloClient.class);

    private final ApolloActionProvider sessionProvider = KoinJavaComponent
            .get(ApolloActionProvider.class);

    //region of GraphQL request <> response fields
    private SingleLiveEvent<List<GetTariffsQuery.Tariff>> tariffsData = new SingleLiveEvent<>();
    /**
     * Receives failures of every kind, so one observer covers all of them.
     */
    private SingleLiveEvent<ApolloException> tariffsError = new SingleLiveEvent<>();

    //endregion

    public SingleLiveEvent<List<GetTariffsQuery.Tariff>> getTariffsData() {
        return tariffsData;
    }

    public SingleLiveEvent<ApolloException> getTariffsError() {
        return tariffsError;
    }

    public void getTariffs() {
        GetTariffsQuery getTariffsQuery = GetTariffsQuery
                .builder()
                .build();
        // Built unexecuted; proceedAction is the one that receives and runs it.
        ApolloQueryCall getTariffsCall = apolloClient.query(getTariffsQuery);
        sessionProvider.proceedAction(getTariffsCall, new ApolloActionCallback<GetTariffsQuery.Data>() {
            @Override
            public void onError(@NotNull ApolloException e) {
                tariffsError.postValue(e);
            }

            @Override
            public void onSuccess(@NotNull Response<GetTariffsQuery.Data> response) {
                // GraphQL errors take precedence over any data, and only the first message is
                // kept.
                if (response.errors().size() > 0) {
                    tariffsError.postValue(new ApolloException(response.errors().get(0).message()));
                    return;
                }
                if (response.data() != null) {
                    // Only the tariffs field is passed on; the rest of the response is dropped.
                    tariffsData.postValue(response.data().tariffs());
                } else {
                    // A fixed, user-facing fallback text for an answer with neither errors nor
                    // data.
                    tariffsError.postValue(new ApolloException("Что-то пошло не так, попробуйте позднее"));
                }
            }
        });
    }
}
