/*
 * Fetches the current viewer through a GraphQL query and turns Apollo's callback result into a
 * suspend call that returns an Outcome. The query is handed to apolloActionProvider, and its
 * callback resumes the suspended coroutine on every path. Transport errors become a Failure
 * holding the ApolloException. GraphQL errors and a missing person also become failures. Only a
 * viewer with a non-null person becomes Success.
 */
package kz.raldanor.okauto.Data.Remote

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import kotlinx.coroutines.suspendCancellableCoroutine
import kz.raldanor.okauto.Data.Error.ViewErrorCode
import kz.raldanor.okauto.Data.Error.ViewerError
import kz.raldanor.okauto.GetPersonsPhoneQuery
import kz.raldanor.okauto.GetPersonsPhoneQuery.Data
import kz.raldanor.okauto.GetPersonsPhoneQuery.Viewer
import kz.raldanor.okauto.Reborn.API.Apollo.ApolloActionCallback
import kz.raldanor.okauto.Reborn.API.Apollo.ApolloActionProvider
import kz.raldanor.okauto.Reborn.API.Apollo.Error.ApolloErrorHandler
import kz.raldanor.okauto.core.Outcome
import kotlin.coroutines.resume

class ApolloPersonViewer(
    private val apolloClient: ApolloClient,
    private val apolloActionProvider: ApolloActionProvider,
    private val apolloErrorHandler: ApolloErrorHandler
) {
    suspend fun getViewer() = suspendCancellableCoroutine<Outcome<Viewer>> {
        val request = GetPersonsPhoneQuery.builder().build()
        val query = apolloClient.query(request)

        apolloActionProvider.proceedAction(query, object : ApolloActionCallback<Data> {
            override fun onError(exception: ApolloException) {
                it.resume(Outcome.Failure(exception))
            }

            override fun onSuccess(response: Response<Data>) {
                if (response.hasErrors()) {
                    // The handler's result only decides which failure is reported: null gives an
                    // IllegalArgumentException, and any other value falls through to the
                    // PersonCouldNotLoad error below.
                    apolloErrorHandler.handle(response)
                        ?: return it.resume(Outcome.Failure(IllegalArgumentException("Empty error")))

                    return it.resume(
                        Outcome.Failure(
                            ViewerError(
                                ViewErrorCode.PersonCouldNotLoad
                            )
                        )
                    )
                }
                // let returns Unit after resuming, so the elvis branch runs only when data, viewer
                // or person is null.
                response.data()?.viewer()
                    ?.takeIf { viewer -> viewer.person() != null }
                    ?.let { viewer -> it.resume(Outcome.Success(viewer)) }
                    ?: return it.resume(Outcome.Failure(ViewerError(ViewErrorCode.PersonCouldNotLoad)))
            }
        })
    }
}
