/*
 * Turns GraphQL errors into ApolloErrorModel from two sources: the error list inside an Apollo
 * Response, or an ApolloException whose message is the model as JSON. Response errors are walked
 * by hand through untyped customAttributes maps, and missing or wrongly typed fields become empty
 * strings or lists. Exception messages are parsed by Gson, and malformed JSON gives null.
 */
package kz.raldanor.okauto.Reborn.API.Apollo.Error

import android.util.Log
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

class ApolloErrorHandler(private val gson: Gson){

    private companion object {
        private val TAG = ApolloErrorHandler::class.java.simpleName
    }

    private fun <T> mapError(response: Response<T>): ApolloErrorModel {
        // Errors without a message are dropped. path keeps only String segments, so numeric
        // list indices are left out.
        return response.errors().mapNotNull { error ->
            error.message()?.let { message ->
                mapExtensions(error)?.let {
                    ApolloErrorModel.ErrorModel(
                        message = message,
                        locations = error.locations().map {
                            ApolloErrorModel.ErrorModel.LocationModel(it.line(), it.column())
                        },
                        path = (error.customAttributes()["path"] as? List<*>)
                            ?.mapNotNull { path ->
                                path as? String
                            } ?: listOf(),
                        extensions = it
                    )
                }
            }
        }.let {
            // If every error is dropped, the result is a model with an empty errors list, not
            // null.
            ApolloErrorModel(
                errors = it
            )
        }
    }

    /**
     * Reads extensions.code, extensions.exception.name, exception.originalError.message and
     * exception.i18nMessageKey. Each missing or non-map level becomes an empty map. For example,
     * extensions = {code: "UNAUTHENTICATED"} gives code "UNAUTHENTICATED" and empty strings for
     * name, original message and message key.
     */
    private fun mapExtensions(error: com.apollographql.apollo.api.Error): ApolloErrorModel.ErrorModel.ExtensionsModel? {
        val extensions: Map<String, Any?> =
            (error.customAttributes()["extensions"] as? Map<*, *>)?.mapNotNull { entry ->
                if (entry.key is String) {
                    entry.key as String to entry.value
                } else {
                    null
                }
            }?.toMap() ?: emptyMap()

        // A non-String code, such as a number, is treated like a missing one and becomes "".
        val code = (extensions["code"] as? String).orEmpty()
        val exception: Map<String, Any?> =
            (extensions["exception"] as? Map<*, *>)?.mapNotNull { entry ->
                if (entry.key is String) {
                    entry.key as String to entry.value
                } else {
                    null
                }
            }?.toMap() ?: emptyMap()

        val name = (exception["name"] as? String).orEmpty()

        val originalError: Map<String, Any?> =
            (exception["originalError"] as? Map<*, *>)?.mapNotNull { entry ->
                if (entry.key is String) {
                    entry.key as String to entry.value
                } else {
                    null
                }
            }?.toMap() ?: emptyMap()

        val originalErrorMessage = (originalError["message"] as? String).orEmpty()
        return ApolloErrorModel.ErrorModel.ExtensionsModel(
            code,
            ApolloErrorModel.ErrorModel.ExtensionsModel.ExceptionModel(
                name,
                ApolloErrorModel.ErrorModel.ExtensionsModel.ExceptionModel.OriginalErrorModel(
                    originalErrorMessage
                ),
                (exception["i18nMessageKey"] as? String).orEmpty()
            )
        )
    }

    /**
     * Handle server errors that come inside Response if it has errors
     */
    fun <T> handle(response: Response<T>): ApolloErrorModel? {
        // Returns null when the response has no errors, so callers can tell "no errors" apart from
        // an empty model.
        return if (!response.hasErrors()) {
            null
        } else {
            mapError(response)
        }
    }

    /**
     * Handle errors whose message in ApolloException is an error model in JSON
     */
    fun handle(apolloException: ApolloException): ApolloErrorModel? {
        // An exception without a message yields null without calling Gson.
        return apolloException.message?.let {
            try {
                // This return exits handle directly, not just the let block.
                return gson.fromJson(it, ApolloErrorModel::class.java)
            } catch (e: JsonSyntaxException) {
                // Malformed JSON is logged and turned into null rather than rethrown.
                Log.e(TAG, e.localizedMessage, e)
                null
            }
        }
    }
}
