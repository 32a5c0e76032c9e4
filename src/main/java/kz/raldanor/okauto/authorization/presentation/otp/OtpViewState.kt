/*
 * Immutable snapshot of the code screen, replaced or copied by its view model.
 */
package kz.raldanor.okauto.authorization.presentation.otp

data class OtpViewState(
	val isLoading: Boolean = false,
	val isResendVisible: Boolean = false,
	val nextResendRemainingTime: Long? = null,
	val otpLength: Int = 4
)
