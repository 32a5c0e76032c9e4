/*
 * Checks a user-entered one-time code against the stored pending verification and, if it succeeds,
 * records the phone as verified. sendCode reads the verification and rejects codes whose length
 * does not match before any remote call. It then sends the code with the stored request payload.
 * Only on a successful outcome does it mark the current phone verified and notify the
 * authorization status interactor.
 */
package kz.raldanor.okauto.authorization.domain.usecase

import com.yandex.metrica.YandexMetrica
import kz.raldanor.okauto.authorization.domain.entity.Otp
import kz.raldanor.okauto.authorization.domain.entity.PhoneValidation
import kz.raldanor.okauto.authorization.domain.repository.PhoneVerificationRepository
import kz.raldanor.okauto.core.Outcome

class VerificationUseCase(
    private val phoneVerificationRepository: PhoneVerificationRepository,
    private val authorizationStatusInteractor: AuthorizationStatusInteractor
) {

    suspend fun sendCode(code: String): Outcome<PhoneValidation> {
        val verification = phoneVerificationRepository.readVerification()
            ?: return Outcome.Failure(IllegalStateException("Verification not found"))
        // For example, with otpLength 4 the input "123" fails here, so neither verify nor any
        // analytics event runs.
        if (verification.otpLength != code.length) {
            return Outcome.Failure(IllegalArgumentException("Otp code $code is not valid length"))
        }
        val otp = Otp(code, verification.encryptedRequestPayload)
        YandexMetrica.reportEvent("sendOTPEvent")
        val result = phoneVerificationRepository.verify(otp)
        if (result is Outcome.Success) {
            YandexMetrica.reportEvent("phoneApprovedEvent")
            val currentPhone = phoneVerificationRepository.currentPhoneValidation()
            // If no current phone validation is stored, the flag is skipped but phoneVerified() is
            // still called.
            currentPhone?.let { phoneVerificationRepository.setPhoneVerified(it, true) }
            authorizationStatusInteractor.phoneVerified()
        }
        return result
    }
}
