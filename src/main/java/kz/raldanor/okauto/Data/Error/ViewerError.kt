/*
 * An error carrying a viewer error code, an optional cause and a default developer message.
 */
package kz.raldanor.okauto.Data.Error

import kz.raldanor.okauto.core.error.BaseError

data class ViewerError(
    override val code: ViewErrorCode,
    override val underlying: Throwable? = null,
    override val devMessage: String? = "Could not load viewer"
): BaseError(
    code,
    underlying,
    devMessage
)
