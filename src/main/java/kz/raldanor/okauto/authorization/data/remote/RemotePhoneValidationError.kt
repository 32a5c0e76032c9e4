/*
 * Error for a failed code check that fixes its code to RemotePhoneValidationErrorCode and passes
 * the code and both messages on to BaseError.
 */
package kz.raldanor.okauto.authorization.data.remote

import kz.raldanor.okauto.core.error.BaseError

data class RemotePhoneValidationError(
    override val code: RemotePhoneValidationErrorCode,
    override val message: String? = null,
    override val devMessage: String? = null,
) : BaseError(code, devMessage = devMessage, message = message)
