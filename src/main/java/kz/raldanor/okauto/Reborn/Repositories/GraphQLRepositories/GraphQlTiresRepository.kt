/*
 * Fetches tire listings page by page and sends tire purchase applications through GraphQL.
 * getTires reuses or creates a data source factory for the given parameters and builds a paged
 * list from it. It wraps the list in a Listing whose network and initial-load states follow
 * whatever data source the factory currently holds. The empty flag is shared by all listings: each
 * getTires call resets it to false, and it becomes true when a list loads zero items.
 * sendTireApplication posts its outcome to one LiveData that every call returns.
 */
package kz.raldanor.okauto.Reborn.Repositories.GraphQLRepositories

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException

import java.util.concurrent.Executor
import java.util.concurrent.Executors

import kz.raldanor.okauto.Domain.entity.EcarApplcationResponse
import kz.raldanor.okauto.Domain.entity.TireApplicationParameter
import kz.raldanor.okauto.Domain.entity.TireModel
import kz.raldanor.okauto.Domain.entity.TireParameters
import kz.raldanor.okauto.Domain.repository.TiresRepository
import kz.raldanor.okauto.Reborn.API.Apollo.ApolloActionCallback
import kz.raldanor.okauto.Reborn.API.Apollo.ApolloActionProvider
import kz.raldanor.okauto.Reborn.CommonComponents.Middleware.AnalyticsService
import kz.raldanor.okauto.Reborn.DataSource.TireListDataSourceFactory
import kz.raldanor.okauto.Reborn.paging.Listing
import kz.raldanor.okauto.ecartyres.EcarTyreApplicationCreateMutation

class GraphQlTiresRepository constructor(
    private val apolloClient: ApolloClient,
    private val actionProvider: ApolloActionProvider,
    private val networkExecutor: Executor,
    private val analyticsService: AnalyticsService
) : TiresRepository {

    /**
     * Cache keyed by TireParameters equality, so repeated requests with equal parameters share one
     * factory and its current data source.
     */
    private val dataSourceFactories =
        mutableMapOf<TireParameters, TireListDataSourceFactory>()
    /**
     * Starts false and is shared by every Listing this repository returns.
     */
    private val isTiresEmpty = MutableLiveData<Boolean>(false)
    /**
     * Shared across calls, so an observer of one call's result also receives the results of later
     * calls.
     */
    private var applicationResponse = MutableLiveData<EcarApplcationResponse>()
    /**
     * Single thread, so page fetch work runs one task at a time, apart from the networkExecutor
     * handed to the factories.
     */
    private val fetchExecutor: Executor = Executors.newSingleThreadExecutor()

    companion object {
        private const val PAGE_SIZE = 20
    }

    private fun createPagedListBuilder(
        factory: TireListDataSourceFactory
    ): LivePagedListBuilder<String, TireModel> {
        return LivePagedListBuilder<String, TireModel>(
            factory,
            PAGE_SIZE,
        ).setBoundaryCallback(object : PagedList.BoundaryCallback<TireModel>() {
            // Runs when the initial load returns nothing, which marks the list as empty for
            // emptyState observers.
            override fun onZeroItemsLoaded() {
                super.onZeroItemsLoaded()
                isTiresEmpty.postValue(true)
            }
        }).setFetchExecutor(fetchExecutor)
    }

    override fun getTireEmptyState(): LiveData<Boolean> = isTiresEmpty

    override fun getTires(tireParameters: TireParameters): Listing<TireModel> {
        // Clears any true value left by earlier parameters; postValue applies the change later on
        // the main thread.
        isTiresEmpty.postValue(false)
        // On a cache miss the new factory is stored before use, so the next call with equal
        // parameters finds it.
        val factoryReuse = dataSourceFactories[tireParameters] ?: TireListDataSourceFactory(
            tireParameters, apolloClient, actionProvider, networkExecutor, analyticsService
        ).apply {
            dataSourceFactories[tireParameters] = this
        }
        // A new builder on every call gives each caller a fresh PagedList LiveData, even when the
        // factory is reused.
        val pagedListBuilder: LivePagedListBuilder<String, TireModel> =
            createPagedListBuilder(factoryReuse)
        return Listing(
            pagedList = pagedListBuilder.build(),
            networkState = Transformations.switchMap(factoryReuse.sourceLiveData) { it.networkState },
            initialState = Transformations.switchMap(factoryReuse.sourceLiveData) { it.initialLoad },
            emptyState = isTiresEmpty,
            refresh = { factoryReuse.sourceLiveData.value?.invalidate() },
            retry = { factoryReuse.sourceLiveData.value?.retry() },
        )
    }

    override fun sendTireApplication(parameters: TireApplicationParameter): LiveData<EcarApplcationResponse> {
        val mutation = EcarTyreApplicationCreateMutation.builder()
            .clientPhone(parameters.clientPhone)
            .clientName(parameters.clientName)
            .clientCity(parameters.clientCity)
            .clientAddress(parameters.clientAddress)
            .quantity(parameters.quantity)
            .productEcarId(parameters.productEcarId)
            .build()

        actionProvider.proceedAction(apolloClient.mutate(mutation),
            object : ApolloActionCallback<EcarTyreApplicationCreateMutation.Data> {
                override fun onError(exception: ApolloException) {
                    applicationResponse.postValue(EcarApplcationResponse.Failure(exception))
                }

                override fun onSuccess(response: Response<EcarTyreApplicationCreateMutation.Data>) {
                    // Any missing level of the response makes id null.
                    val id = response.data()?.ecarTyreApplicationCreate()?.ecarTyreApplication()?.id()
                    // Data with a non-empty error list fails with the first error's message; no
                    // errors but a null id fails with "No application data".
                    if (response.hasErrors() || id == null) {
                        applicationResponse.postValue(EcarApplcationResponse.Failure(
                            ApolloException(response.errors().firstOrNull()?.message() ?: "No application data")))
                        return
                    }
                    applicationResponse.postValue(
                        EcarApplcationResponse.EcarApplication(
                            id
                        )
                    )
                }
            })

        // Returned at once, before the mutation finishes, so it may still hold the previous call's
        // result.
        return applicationResponse
    }
}
