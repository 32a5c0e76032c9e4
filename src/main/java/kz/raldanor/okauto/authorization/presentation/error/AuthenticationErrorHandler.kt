/*
 * Turns a failed outcome into a message for the user, or null. Remote request and validation
 * errors are matched by code, and each returns either the server message or a fixed string
 * resource. Connection errors and every other exception map to fixed strings.
 */
package kz.raldanor.okauto.authorization.presentation.error

import kz.raldanor.okauto.authorization.R
import kz.raldanor.okauto.authorization.data.remote.RemoteAuthorizationErrorCode
import kz.raldanor.okauto.authorization.data.remote.RemotePhoneValidationError
import kz.raldanor.okauto.authorization.data.remote.RemotePhoneValidationErrorCode
import kz.raldanor.okauto.authorization.data.remote.RemotePhoneVerificationRequestError
import kz.raldanor.okauto.core.Outcome
import kz.raldanor.okauto.core.ResourceManager
import kz.raldanor.okauto.core.error.ConnectionError

class AuthenticationErrorHandler(
    private val resourceManager: ResourceManager,
) {

    fun <T> handleError(
        failure: Outcome.Failure<T>
    ) : String? {
        return when (val e = failure.exception) {
            is RemotePhoneVerificationRequestError -> {
                when (e.code) {
                    // Only Undefined falls back to the generic string. The other request-error
                    // codes pass the server message through, which may be null.
                    RemoteAuthorizationErrorCode.Undefined -> e.message ?: resourceManager.getString(R.string.login_phone_unknown_error)
                    RemoteAuthorizationErrorCode.PhoneAlreadyVerified -> e.message
                    RemoteAuthorizationErrorCode.TooManyAttempts -> e.message
                    RemoteAuthorizationErrorCode.LogoutRequired -> e.message
                }
            }

            is RemotePhoneValidationError -> {
                when (e.code) {
                    RemotePhoneValidationErrorCode.IncorrectCode -> e.message
                    // For validation errors this is the other way round: Undefined ignores any
                    // message and shows the could-not-load string.
                    RemotePhoneValidationErrorCode.Undefined -> resourceManager.getString(R.string.otp_could_not_load)
                }
            }

            is ConnectionError -> {
                resourceManager.getString(R.string.shared_no_connection)
            }

            else -> {
                // Any exception type not matched above gets the generic phone error text.
                resourceManager.getString(R.string.login_phone_unknown_error)
            }
        }
    }
}
