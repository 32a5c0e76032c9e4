/*
 * Error codes for a phone verification request, each pairing a numeric code with a message key;
 * Undefined uses code 0 and has no key.
 */
package kz.raldanor.okauto.authorization.data.remote

import kz.raldanor.okauto.core.error.BaseErrorCode

enum class RemoteAuthorizationErrorCode(
    override val code: Int,
    val key: String? = null,
) : BaseErrorCode {
    Undefined(0, null),
    PhoneAlreadyVerified(1, "errors.phoneVerification.phoneAlreadyVerified"),
    TooManyAttempts(2, "errors.phoneVerification.tooManyAttempts"),
    LogoutRequired(3, "errors.phoneVerification.logoutRequired"),
}
