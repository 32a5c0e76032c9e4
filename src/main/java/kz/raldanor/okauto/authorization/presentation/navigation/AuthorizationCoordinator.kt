/*
 * Turns authorization screen events into navigator calls. Closing login also hides the keyboard, a
 * sent code opens the OTP dialog, and a verified phone shows a confirmation and then finishes with
 * success.
 */
package kz.raldanor.okauto.authorization.presentation.navigation

import kz.raldanor.okauto.authorization.R
import kz.raldanor.okauto.authorization.domain.entity.VerificationPayload

internal class AuthorizationCoordinator(private val authorizationNavigator: AuthorizationNavigator) {

    fun onLoginCloseClicked() {
        authorizationNavigator.closeAuthorization()
        authorizationNavigator.closeKeyboard()
    }

    fun onOtpCloseClicked() {
        authorizationNavigator.closeOtp()
    }

    fun onOtpSent(verificationPayload: VerificationPayload) {
        authorizationNavigator.showOtpScreen()
    }

    fun onPhoneVerified() {
        authorizationNavigator.showMessage(R.string.otp_confirmed)
        // Passing authorized = true makes the navigator set RESULT_OK for whoever launched the
        // activity.
        authorizationNavigator.closeAuthorization(authorized = true)
    }

}
