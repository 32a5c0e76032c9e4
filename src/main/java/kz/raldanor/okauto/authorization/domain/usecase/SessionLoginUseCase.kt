/*
 * Reports whether the current session has expired.
 */
package kz.raldanor.okauto.authorization.domain.usecase

interface SessionLoginUseCase {
    suspend fun isSessionExpired(): Boolean
}
