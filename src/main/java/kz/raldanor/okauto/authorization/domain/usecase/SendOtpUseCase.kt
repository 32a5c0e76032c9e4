/*
 * Sends a code to a new phone, reporting the analytics event before the request so failed sends
 * are counted too. Only on success are the payload and the phone stored, which later resends and
 * payload reads depend on.
 */
package kz.raldanor.okauto.authorization.domain.usecase

import com.yandex.metrica.YandexMetrica

import kz.raldanor.okauto.authorization.domain.entity.Phone
import kz.raldanor.okauto.authorization.domain.entity.VerificationPayload
import kz.raldanor.okauto.authorization.domain.repository.PhoneVerificationRepository
import kz.raldanor.okauto.core.Outcome

class SendOtpUseCase(private val phoneVerificationRepository: PhoneVerificationRepository) {

    suspend fun send(phone: Phone): Outcome<VerificationPayload> {
        YandexMetrica.reportEvent("addPhoneNumberEvent")
        return phoneVerificationRepository.sendOtp(phone).also {
            if (it is Outcome.Success) {
                phoneVerificationRepository.storeVerification(it.result)
                phoneVerificationRepository.storeCurrentPhone(phone)
            }
        }
    }
}
