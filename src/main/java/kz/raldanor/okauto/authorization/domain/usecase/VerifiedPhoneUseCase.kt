/*
 * Exposes reading, checking and setting of the verified phone, delegating each call to the phone
 * verification repository.
 */
package kz.raldanor.okauto.authorization.domain.usecase

import kz.raldanor.okauto.authorization.domain.entity.Phone
import kz.raldanor.okauto.authorization.domain.repository.PhoneVerificationRepository

class VerifiedPhoneUseCase(
    private val phoneVerificationRepository: PhoneVerificationRepository,
) {

    suspend fun getVerifiedPhone(): Phone? =
        phoneVerificationRepository.verifiedPhone()

    suspend fun isVerified(phone: Phone): Boolean =
        phoneVerificationRepository.verifiedPhone() == phone

    suspend fun setVerified(phone: Phone) =
        phoneVerificationRepository.setPhoneVerified(phone, true)
}
