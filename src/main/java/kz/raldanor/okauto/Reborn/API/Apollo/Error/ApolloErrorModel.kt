/*
 * Holds a GraphQL error response as nested immutable data classes: each error carries its message,
 * source locations, path and extensions, whose exception wraps the original error message.
 */
package kz.raldanor.okauto.Reborn.API.Apollo.Error

data class ApolloErrorModel(
    val errors: List<ErrorModel>,
) {
    data class ErrorModel(
        val message: String,
        val locations: List<LocationModel>,
        val path: List<String>,
        val extensions: ExtensionsModel,
    ) {
        data class LocationModel(
            val line: Long,
            val column: Long,
        )

        /**
         * Both fields are non-null, so every error needs a code and exception details.
         */
        data class ExtensionsModel(
            val code: String,
            val exception: ExceptionModel,
        ) {
            data class ExceptionModel(
                val name: String,
                val originalError: OriginalErrorModel,
                val i18nMessageKey: String,
            ) {
                data class OriginalErrorModel(
                    val message: String,
                )
            }
        }
    }
}
