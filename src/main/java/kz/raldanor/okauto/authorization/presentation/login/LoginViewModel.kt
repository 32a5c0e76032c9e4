/*
 * Holds the login screen's state and requests the one-time code. onPhoneTyped keeps the number
 * only while the mask is full and enables sending to match. onSendClicked then launches sendOtp,
 * which raises loading around SendOtpUseCase.send. A success hands the verification payload to
 * onOtpSent. For a failure, any text AuthenticationErrorHandler returns is posted as a message
 * Event, and a null result posts nothing.
 */
package kz.raldanor.okauto.authorization.presentation.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kz.raldanor.okauto.authorization.domain.entity.Phone
import kz.raldanor.okauto.authorization.domain.entity.VerificationPayload
import kz.raldanor.okauto.authorization.domain.usecase.SendOtpUseCase
import kz.raldanor.okauto.authorization.presentation.error.AuthenticationErrorHandler
import kz.raldanor.okauto.core.Outcome
import kz.raldanor.okauto.core.ResourceManager
import kz.raldanor.okauto.coroutinelifecycle.CoroutineViewModel
import kz.raldanor.okauto.coroutinelifecycle.Event

/**
 * Drives the phone-entry screen: the code is requested only for a fully typed number, and a sent
 * code hands the payload on to onOtpSent.
 */
class LoginViewModel(
    private val onOtpSent: (VerificationPayload) -> Unit,
    private val onLoginCloseClicked: () -> Unit,
    private val sendOtpUseCase: SendOtpUseCase,
    private val resourceManager: ResourceManager,
    private val authenticationErrorHandler: AuthenticationErrorHandler = AuthenticationErrorHandler(
        resourceManager
    ),
    mainContext: CoroutineContext = Dispatchers.Main
) : CoroutineViewModel(mainContext) {

    private val _isLoading = MutableLiveData<Boolean>()
    /**
     * Starts false, so the send button is disabled before anything is typed.
     */
    private val _isSendEnabled = MutableLiveData<Boolean>(false)
    private val _message = MutableLiveData<Event<String>>()

    val isLoading: LiveData<Boolean> = _isLoading
    val isSendEnabled: LiveData<Boolean> = _isSendEnabled
    val message: LiveData<Event<String>> = _message

    /**
     * The 10 digits after +7, or null while the mask is not filled.
     */
    private var phoneNumber: String? = null

    /**
     * Example: a partial "70112" comes with maskFilled false, which clears the number and disables
     * send. The full "+7 (701) 123-45-67" gives "7011234567" and enables it.
     */
    fun onPhoneTyped(maskFilled: Boolean, extractedValue: String) {
        phoneNumber = if (maskFilled) extractedValue else null
        _isSendEnabled.value = phoneNumber != null
    }

    fun onSendClicked() {
        // With no full number held, the click returns without any request.
        val number = phoneNumber ?: return
        sendOtp(Phone(number))
    }

    fun onCloseClicked() {
        onLoginCloseClicked.invoke()
    }

    /**
     * launch comes from CoroutineViewModel, which is built with mainContext (Dispatchers.Main by
     * default), so the LiveData values are set with .value directly.
     */
    private fun sendOtp(phone: Phone) = launch {
        _isLoading.value = true
        when (val result = sendOtpUseCase.send(phone)) {
            is Outcome.Success -> onOtpSent(result.result)
            is Outcome.Failure -> authenticationErrorHandler.handleError(result)
                ?.let { _message.value = Event(it) }
        }
        // Reset after both outcomes, once onOtpSent or the error handling has run.
        _isLoading.value = false
    }
}
