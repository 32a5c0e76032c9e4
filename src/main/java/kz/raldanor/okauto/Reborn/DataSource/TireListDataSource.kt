/*
 * Loads pages of tire models for the Paging library, filtered by fixed width, height, diameter and
 * season, through a GraphQL query. The Paging library calls loadInitial first, then loadAfter with
 * the cursor that the previous page returned. Each request runs through the action provider. On
 * success the edges are mapped and passed on with the next cursor. On failure a closure that
 * repeats the same load is stored. networkState follows every load and initialLoad only the first
 * one, while retry runs the stored closure on the retry executor.
 */
package kz.raldanor.okauto.Reborn.DataSource

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException

import java.util.concurrent.Executor

import kz.raldanor.okauto.Domain.entity.TireModel
import kz.raldanor.okauto.Domain.entity.TireParameters
import kz.raldanor.okauto.Reborn.API.Apollo.ApolloActionCallback
import kz.raldanor.okauto.Reborn.API.Apollo.ApolloActionProvider
import kz.raldanor.okauto.Reborn.CommonComponents.Middleware.AnalyticsService
import kz.raldanor.okauto.Reborn.mapper.TiresEdgeMapper
import kz.raldanor.okauto.Reborn.paging.NetworkState
import kz.raldanor.okauto.ecartyres.EcarTyresQuery

class TireListDataSource(
    private val tireParameters: TireParameters,
    private val apolloClient: ApolloClient,
    private val apolloActionProvider: ApolloActionProvider,
    private val retryExecutor: Executor,
    private val analyticsService: AnalyticsService
) : PageKeyedDataSource<String, TireModel>() {

    companion object {

        private const val TAG = "EcarTyres"
        /**
         * Size of the first page. Later pages use whatever size the Paging library requests.
         */
        private const val FIRST = 50

    }

    /**
     * The last failed load, saved so that retry can repeat it with the same params and callback.
     */
    private var retry: (() -> Any)? = null
    private val tiresEdgeMapper = TiresEdgeMapper()

    /**
     * Set with postValue, so the Apollo callbacks can update it from any thread.
     */
    val networkState = MutableLiveData<NetworkState>()
    val initialLoad = MutableLiveData<NetworkState>()

    override fun loadAfter(
        params: LoadParams<String>,
        callback: LoadCallback<String, TireModel>
    ) {
        val query = EcarTyresQuery.builder()
            .width(tireParameters.width)
            .height(tireParameters.height)
            .diameter(tireParameters.diameter)
            .season(tireParameters.tireSeason)
            .first(params.requestedLoadSize)
            .after(params.key)
            .build()
        networkState.postValue(NetworkState.LOADING)

        apolloActionProvider.proceedAction(
            apolloCall = apolloClient.query(query),
            apolloActionCallback = object : ApolloActionCallback<EcarTyresQuery.Data> {
                override fun onSuccess(response: Response<EcarTyresQuery.Data>) {
                    val ecarTyres = response.data()?.ecarTyres()
                    // A missing response body or field gives an empty page instead of an error.
                    val data = ecarTyres?.let { tiresEdgeMapper.map(it) } ?: emptyList()

                    // A short page gives a null key, and the Paging library then stops calling
                    // loadAfter.
                    callback.onResult(data, getNextPageKey(ecarTyres, params.requestedLoadSize))
                    networkState.postValue(NetworkState.LOADED)
                }

                override fun onError(exception: ApolloException) {
                    Log.e(TAG, exception.localizedMessage, exception)

                    // Capturing params keeps the same cursor key, so the retry asks for the same
                    // page again.
                    retry = {
                        loadAfter(params, callback)
                    }
                    networkState.postValue(NetworkState.error(exception.localizedMessage, exception))
                }
            }
        )
    }

    override fun loadInitial(
        params: LoadInitialParams<String>,
        callback: LoadInitialCallback<String, TireModel>
    ) {
        val query = EcarTyresQuery.builder()
            .first(FIRST)
            .width(tireParameters.width)
            .height(tireParameters.height)
            .diameter(tireParameters.diameter)
            .season(tireParameters.tireSeason)
            .build()
        initialLoad.postValue(NetworkState.LOADING)
        networkState.postValue(NetworkState.LOADING)

        apolloActionProvider.proceedAction(
            apolloCall = apolloClient.query(query),
            apolloActionCallback = object : ApolloActionCallback<EcarTyresQuery.Data> {
                override fun onSuccess(response: Response<EcarTyresQuery.Data>) {
                    val ecarTyres = response.data()?.ecarTyres()
                    val data = ecarTyres?.let { tiresEdgeMapper.map(it) } ?: emptyList()

                    // The null previous key marks this page as the start of the list, which
                    // matches loadBefore doing nothing.
                    callback.onResult(data, null, getNextPageKey(ecarTyres, FIRST))
                    initialLoad.postValue(NetworkState.LOADED)
                    networkState.postValue(NetworkState.LOADED)
                }

                override fun onError(exception: ApolloException) {
                    Log.e(TAG, exception.localizedMessage, exception)

                    retry = {
                        loadInitial(params, callback)
                    }
                    initialLoad.postValue(NetworkState.error(exception.localizedMessage, exception))
                    networkState.postValue(NetworkState.error(exception.localizedMessage, exception))
                }
            }
        )
    }

    override fun loadBefore(
        params: LoadParams<String>,
        callback: LoadCallback<String, TireModel>
    ) {
        // ignored, since we only ever append to our initial load
    }

    fun retry() {
        val currentRetry = retry
        // Cleared before it runs, so a second retry call does nothing unless the repeated load
        // fails again and stores a new closure.
        retry = null

        currentRetry?.let {
            retryExecutor.execute {
                it.invoke()
            }
        }
    }

    // A full page means more may follow; anything else is the end of the catalogue
    private fun getNextPageKey(tires: EcarTyresQuery.EcarTyres?, pageSize: Int): String? {
        // With pageSize 50, a page of 50 edges returns its end cursor, while 37 edges returns
        // null. A null result also makes the comparison null != 50 and returns null. The analytics
        // event is sent on every such end.
        return if (tires?.edges()?.size != pageSize) {
            analyticsService.sendYandexReport("endTyresCatalogueEvent")
            null
        } else {
            tires.pageInfo().endCursor()
        }
    }

}
