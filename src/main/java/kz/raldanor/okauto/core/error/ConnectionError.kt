/*
 * BaseError for connection failures; its code is narrowed to ConnectionErrorCode and its message
 * is left null.
 */
package kz.raldanor.okauto.core.error

@Suppress("IncorrectFormatting")
class ConnectionError(
        override val code: ConnectionErrorCode,
        override val underlying: Throwable?,
        override val devMessage: String? = "No connection error"
) : BaseError(code, underlying, devMessage)
