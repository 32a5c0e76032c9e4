/*
 * Builds a new TireListDataSource whenever the Paging library asks for one, giving each the same
 * parameters, client, provider and analytics service. The network executor is used as the retry
 * executor. Each new source is posted to sourceLiveData, so observers can reach the current
 * source's networkState, initialLoad and retry.
 */
package kz.raldanor.okauto.Reborn.DataSource

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource

import com.apollographql.apollo.ApolloClient

import java.util.concurrent.Executor

import kz.raldanor.okauto.Domain.entity.TireModel
import kz.raldanor.okauto.Domain.entity.TireParameters
import kz.raldanor.okauto.Reborn.API.Apollo.ApolloActionProvider
import kz.raldanor.okauto.Reborn.CommonComponents.Middleware.AnalyticsService

class TireListDataSourceFactory(
    private val tireParameters: TireParameters,
    private val apolloClient: ApolloClient,
    private val apolloActionProvider: ApolloActionProvider,
    private val networkExecutor: Executor,
    private val analyticsService: AnalyticsService
) : DataSource.Factory<String, TireModel>() {

    val sourceLiveData = MutableLiveData<TireListDataSource>()

    override fun create(): DataSource<String, TireModel> {
        val source = TireListDataSource(
            tireParameters = tireParameters,
            apolloClient = apolloClient,
            apolloActionProvider = apolloActionProvider,
            retryExecutor = networkExecutor,
            analyticsService = analyticsService
        )

        // postValue reaches observers later on the main thread, so they may see the source only
        // after create has returned.
        sourceLiveData.postValue(source)
        return source
    }

}
