/*
 * Keeps an authorized flag, set at construction from whether the repository holds a verified
 * phone, and notifies java.util observers on each assignment. Becoming authorized, or gaining an
 * observer while authorized, launches a session check; an expired session clears stored
 * authorization and resets the flag to false.
 */
package kz.raldanor.okauto.authorization.domain.usecase

import java.util.Observable
import java.util.Observer

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import kz.raldanor.okauto.authorization.domain.repository.PhoneVerificationRepository

class AuthorizationStatusInteractor(
    private val phoneVerificationRepository: PhoneVerificationRepository,
    private val sessionLoginUseCase: SessionLoginUseCase
)
    : Observable() {

    init {
        GlobalScope.launch {
            checkAuthorizationStatus()
        }
    }

    var isAuthorized: Boolean = false
        /**
         * Notifies on each assignment, even of an unchanged value; without setChanged,
         * notifyObservers sends nothing.
         */
        private set(value) {
            field = value

            setChanged()
            notifyObservers()

            if (value) {
                checkSession()
            }
        }

    fun phoneVerified() {
        isAuthorized = true
    }

    override fun addObserver(observer: Observer?) {
        super.addObserver(observer)
        if (isAuthorized) {
            checkSession()
        }
    }

    private fun checkSession() {
        GlobalScope.launch{
            if (sessionLoginUseCase.isSessionExpired()) {
                logout()
            }
    }}

    internal suspend fun checkAuthorizationStatus() {
        val isAuthorized = phoneVerificationRepository.verifiedPhone() != null
        // Assigning only on change keeps the startup check from notifying when the flag is already
        // correct.
        if (this.isAuthorized != isAuthorized) {
            this.isAuthorized = isAuthorized
        }
    }

    private fun logout() {
        GlobalScope.launch {
            phoneVerificationRepository.clearAuthorization()
            isAuthorized = false
        }
    }
}
