/*
 * Declares how an asynchronous GraphQL call reports back: a response on success, or an
 * ApolloException on failure.
 */
package kz.raldanor.okauto.Reborn.API.Apollo

import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException

interface ApolloActionCallback<T> {

    fun onSuccess(response: Response<T>)

    fun onError(exception: ApolloException)
}
