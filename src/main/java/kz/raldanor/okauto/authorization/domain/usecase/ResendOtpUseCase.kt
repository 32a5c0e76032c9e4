/*
 * Resends a code to the phone saved by an earlier successful send, failing without reporting or
 * sending when none is saved; a successful resend replaces the stored payload, while a failure
 * leaves the old one.
 */
package kz.raldanor.okauto.authorization.domain.usecase

import com.yandex.metrica.YandexMetrica

import kz.raldanor.okauto.authorization.domain.repository.PhoneVerificationRepository
import kz.raldanor.okauto.core.Outcome
import kz.raldanor.okauto.authorization.domain.entity.VerificationPayload

class ResendOtpUseCase(private val phoneVerificationRepository: PhoneVerificationRepository) {

    suspend fun resendOtp(): Outcome<VerificationPayload> {
        val phone = phoneVerificationRepository.currentPhoneValidation() ?: return Outcome.Failure(
            IllegalStateException("You didn't send phone first")
        )
        YandexMetrica.reportEvent("resendOTPEvent")
        return phoneVerificationRepository.sendOtp(phone).also {
            if (it is Outcome.Success) {
                phoneVerificationRepository.storeVerification(it.result)
            }
        }
    }
}
