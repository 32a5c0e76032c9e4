/*
 * Numeric codes with message keys for failed code checks; Undefined, code 0, has no key.
 */
package kz.raldanor.okauto.authorization.data.remote

import kz.raldanor.okauto.core.error.BaseErrorCode

enum class RemotePhoneValidationErrorCode(
    override val code: Int,
    val key: String? = null,
) : BaseErrorCode {
    Undefined(0, null),
    IncorrectCode(1, "errors.phoneVerification.incorrectCode"),
}
