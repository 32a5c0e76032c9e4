/*
 * Wraps the stored verification payload in an Outcome, turning its absence into a Failure so
 * callers handle both cases through one result type.
 */
package kz.raldanor.okauto.authorization.domain.usecase

import kz.raldanor.okauto.authorization.domain.entity.VerificationPayload
import kz.raldanor.okauto.authorization.domain.repository.PhoneVerificationRepository
import kz.raldanor.okauto.core.Outcome

class VerificationPayloadUseCase(private val phoneVerificationRepository: PhoneVerificationRepository) {

    fun readVerificationPayload(): Outcome<VerificationPayload> {
        return phoneVerificationRepository.readVerification()?.let {
            Outcome.Success(it)
        } ?: Outcome.Failure(IllegalStateException("Not found"))
    }
}
