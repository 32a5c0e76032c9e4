/*
 * Sends the penalty-check mutation for an IIN or BIN and keeps the result in shared LiveData,
 * alongside the penalty currently being viewed. A single lazily created instance from getInstance
 * is shared, so any caller can store a penalty with setViewingPenalty and any other can read it
 * back through getViewingPenalty. Each successful check is posted twice: to a SingleLiveEvent
 * stream and to a MutableLiveData that keeps the last check for observers that subscribe later.
 * Request failures of any kind go to one SingleLiveEvent of ApolloException.
 */
package kz.raldanor.okauto.Reborn.Repositories.GraphQLRepositories;

import androidx.lifecycle.MutableLiveData;

import com.apollographql.apollo.ApolloClient;
import com.apollographql.apollo.ApolloMutationCall;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;

import kz.raldanor.okauto.PenaltyCheckCreateMutation;
import kz.raldanor.okauto.Reborn.API.Apollo.ApolloActionCallback;
import kz.raldanor.okauto.Reborn.API.Apollo.ApolloActionProvider;
import kz.raldanor.okauto.Reborn.CommonComponents.SingleLiveEvent;

import org.jetbrains.annotations.NotNull;
import org.koin.java.KoinJavaComponent;

public class PenaltyGQLRepository {

    /**
     * Created on the first getInstance call and never cleared, so its LiveData values outlive any
     * single caller.
     */
    private static PenaltyGQLRepository instance;

    private final ApolloClient apolloClient = KoinJavaComponent
            .get(ApolloClient.class);
    private final ApolloActionProvider actionProvider = KoinJavaComponent
            .get(ApolloActionProvider.class);

    //region of GraphQL request <> response fields
    // PENALTY CHECK CREATE :mutation
    private SingleLiveEvent<PenaltyCheckCreateMutation.PenaltyCheckCreate> penaltyCheckCreateData = new SingleLiveEvent<>();
    /**
     * MutableLiveData keeps the latest check, so an observer that subscribes after the request has
     * completed still receives it.
     */
    private MutableLiveData<PenaltyCheckCreateMutation.PenaltyCheckCreate> penaltyCheckCreate = new MutableLiveData<>();

    /**
     * Written only through setViewingPenalty; the request path never changes it.
     */
    private MutableLiveData<PenaltyCheckCreateMutation.Penalty> viewingPenalty = new MutableLiveData<>();

    private SingleLiveEvent<ApolloException> penaltyCheckCreateError = new SingleLiveEvent<>();

    private PenaltyGQLRepository() {
    }

    /**
     * synchronized so concurrent first calls cannot create two instances with separate state.
     */
    public static synchronized PenaltyGQLRepository getInstance() {
        if (instance == null) {
            instance = new PenaltyGQLRepository();
        }
        return instance;
    }

    public MutableLiveData<PenaltyCheckCreateMutation.PenaltyCheckCreate> getPenaltyCheckCreate() {
        return penaltyCheckCreate;
    }

    public SingleLiveEvent<PenaltyCheckCreateMutation.PenaltyCheckCreate> getPenaltyCheckCreateData() {
        return penaltyCheckCreateData;
    }

    public SingleLiveEvent<ApolloException> getPenaltyCheckCreateError() {
        return penaltyCheckCreateError;
    }

    /**
     * Получает чек на оплату штрафов по ИИН/БИН
     *
     * @param iin идентификатор БИН-а или ИИН-а
     */
    public void penaltyCheck(String iin) {
        PenaltyCheckCreateMutation penaltyCheckMutation = PenaltyCheckCreateMutation
                .builder()
                .iin(iin)
                .build();
        ApolloMutationCall penaltyCheckCreateCall = apolloClient.mutate(penaltyCheckMutation);

        actionProvider.proceedAction(penaltyCheckCreateCall, new ApolloActionCallback<PenaltyCheckCreateMutation.Data>() {
            @Override
            public void onError(@NotNull ApolloException e) {
                penaltyCheckCreateError.postValue(e);
            }

            @Override
            public void onSuccess(@NotNull Response<PenaltyCheckCreateMutation.Data> response) {
                // Only the first GraphQL error's message is kept, and the return prevents the data
                // branch from also posting.
                if (response.errors().size() > 0) {
                    penaltyCheckCreateError.postValue(new ApolloException(response.errors().get(0).message()));
                    return;
                }
                if (response.data() != null) {
                    // Both fields receive the same object; each post is delivered to its own
                    // observers when the main thread processes it.
                    penaltyCheckCreateData.postValue(response.data().penaltyCheckCreate());
                    penaltyCheckCreate.postValue(response.data().penaltyCheckCreate());
                } else {
                    // No errors and no data: a fixed fallback message is posted so the error
                    // stream still fires.
                    penaltyCheckCreateError.postValue(new ApolloException("Что-то пошло не так, попробуйте позднее"));
                }
            }
        });
    }

    public MutableLiveData<PenaltyCheckCreateMutation.Penalty> getViewingPenalty() {
        return viewingPenalty;
    }

    public void setViewingPenalty(PenaltyCheckCreateMutation.Penalty viewingPenalty) {
        // Uses postValue, so the stored penalty changes only after the main thread runs the
        // update; reading getViewingPenalty().getValue() immediately afterwards can still return
        // the previous penalty.
        this.viewingPenalty.postValue(viewingPenalty);
    }
}
