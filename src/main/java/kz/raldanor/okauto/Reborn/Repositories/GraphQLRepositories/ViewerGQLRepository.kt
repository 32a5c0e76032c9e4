/*
 * Fetches the signed-in viewer once per call and exposes the result through two public LiveData
 * streams on a single shared instance. Its client and action provider are taken from Koin when
 * that instance is first built. The public getViewer passes lambdas to the private overload, and
 * those lambdas post a viewer to the data stream or an exception to the error stream.
 */
package kz.raldanor.okauto.Reborn.Repositories.GraphQLRepositories

import androidx.lifecycle.MutableLiveData

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException

import kz.raldanor.okauto.GetViewerQuery
import kz.raldanor.okauto.Reborn.API.Apollo.ApolloActionCallback
import kz.raldanor.okauto.Reborn.API.Apollo.ApolloActionProvider
import kz.raldanor.okauto.Reborn.CommonComponents.SingleLiveEvent

import org.koin.java.KoinJavaComponent

class ViewerGQLRepository private constructor() {

    private object HOLDER {
        /**
         * Built only on first access, through the lazy instance below.
         */
        val INSTANCE = ViewerGQLRepository()
    }

    companion object {
        val instance: ViewerGQLRepository by lazy { HOLDER.INSTANCE }
    }

    /**
     * Resolved during construction, so Koin must already be started before instance is first read.
     */
    private val apolloClient: ApolloClient = KoinJavaComponent.get(ApolloClient::class.java)
    private val sessionProvider: ApolloActionProvider = KoinJavaComponent.get(ApolloActionProvider::class.java)

    val _getViewerData = MutableLiveData<GetViewerQuery.Viewer>()
    /**
     * Errors use a separate stream, so a failed call leaves the last viewer in the data stream.
     */
    val _getViewerError = SingleLiveEvent<ApolloException>()

    fun getViewer() {
        getViewer(
            success = {
                _getViewerData.postValue(it)
            },
            error = {
                _getViewerError.postValue(it)
            })
    }

    private fun getViewer(
        success: ((viewer: GetViewerQuery.Viewer) -> Unit),
        error: ((exception: ApolloException) -> Unit)
    ) {
        val query = GetViewerQuery.builder().build()
        sessionProvider.proceedAction(apolloCall = apolloClient.query(query), apolloActionCallback = object :
            ApolloActionCallback<GetViewerQuery.Data> {
            override fun onSuccess(response: Response<GetViewerQuery.Data>) {
                // Errors win over data: any GraphQL error reports only the first message, even
                // when data is also present.
                if (response.errors().size > 0) {
                    error(ApolloException(response.errors()[0].message()))
                } else {
                    if (response.data()!=null) {
                        success(response.data()!!.viewer())
                    } else {
                        // A null data response with no errors still reports an error, using a
                        // fixed message.
                        error(ApolloException("Что-то пошло не так, попробуйте позднее"))
                    }
                }
            }

            override fun onError(exception: ApolloException) {
                // Transport and call failures are passed on unchanged.
                error(exception)
            }

        })
    }
}
