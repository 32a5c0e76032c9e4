/*
 * Error for a failed verification request, typed to RemoteAuthorizationErrorCode, that forwards
 * its code and messages to BaseError.
 */
package kz.raldanor.okauto.authorization.data.remote

import kz.raldanor.okauto.core.error.BaseError

data class RemotePhoneVerificationRequestError(
    override val code: RemoteAuthorizationErrorCode,
    override val message: String? = null,
    override val devMessage: String? = null,
) : BaseError(code, devMessage = devMessage, message = message)
