/*
 * Treats the session as expired only when loading the person fails with a ViewerError whose code
 * is PersonCouldNotLoad; success, any other exception type or any other code gives false.
 */
package kz.raldanor.okauto.Domain.UseCase

import kz.raldanor.okauto.Data.Error.ViewErrorCode
import kz.raldanor.okauto.Data.Error.ViewerError
import kz.raldanor.okauto.Domain.repository.ViewerRepository
import kz.raldanor.okauto.authorization.domain.usecase.SessionLoginUseCase
import kz.raldanor.okauto.core.Outcome

class SessionLoginUseCaseImpl(private val viewerRepository: ViewerRepository) : SessionLoginUseCase {
    override suspend fun isSessionExpired(): Boolean {
        val result = viewerRepository.getPerson()

        if (result is Outcome.Failure<*>) {
            val exception = result.exception

            // Other failures, such as transport errors, are not read as an expired session.
            if (exception !is ViewerError) {
                return false
            }

            return exception.code == ViewErrorCode.PersonCouldNotLoad
        }

        return false
    }
}
