package kz.raldanor.okauto.Reborn.Screens.payment.phoneConfirmation

/**
 * What the resend row of PaymentPhoneConfirmationActivity shows; timeLeft is already formatted
 * as "mm:ss".
 */
sealed class ResendCodeState {
    object None : ResendCodeState()
    data class CanResendAfter(val timeLeft: String) : ResendCodeState()
    data class InvalidCodeResendAfter(val timeLeft: String) : ResendCodeState()
    object CanResend : ResendCodeState()
    object InvalidCode : ResendCodeState()
}
