/*
 * Runs the phone-code verification screen. On creation it loads the stored verification payload
 * into a view state and starts listening for codes read from incoming SMS. Codes from SMS and
 * codes typed by the user take the same send path. That path sets loading, then either calls the
 * verified callback or posts error text as a one-shot event. When the countdown ends the resend
 * action appears, and a resend rebuilds the state from the new payload.
 */
package kz.raldanor.okauto.authorization.presentation.otp

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kz.raldanor.okauto.authorization.data.smsbroadcast.SmsBroadcastListener
import kz.raldanor.okauto.authorization.domain.entity.VerificationPayload
import kz.raldanor.okauto.authorization.domain.usecase.ResendOtpUseCase
import kz.raldanor.okauto.authorization.domain.usecase.VerificationPayloadUseCase
import kz.raldanor.okauto.authorization.domain.usecase.VerificationUseCase
import kz.raldanor.okauto.authorization.presentation.error.AuthenticationErrorHandler
import kz.raldanor.okauto.core.Outcome
import kz.raldanor.okauto.core.ResourceManager
import kz.raldanor.okauto.coroutinelifecycle.CoroutineViewModel
import kz.raldanor.okauto.coroutinelifecycle.Event

class OtpViewModel(
    private val onPhoneVerified: () -> Unit,
    private val onCloseClicked: () -> Unit,
    private val resendOtpUseCase: ResendOtpUseCase,
    private val verificationUseCase: VerificationUseCase,
    private val verificationPayloadUseCase: VerificationPayloadUseCase,
    private val resourceManager: ResourceManager,
    private val smsBroadcastListener: SmsBroadcastListener,
    private val authenticationErrorHandler: AuthenticationErrorHandler = AuthenticationErrorHandler(
        resourceManager
    ),
    mainContext: CoroutineContext = Dispatchers.Main
) : CoroutineViewModel(mainContext) {

    companion object {
        /**
         * Fallback code length, used only when the countdown ends before any payload has produced
         * a state.
         */
        private const val DEFAULT_OTP_LENGTH = 4
    }

    private val _message = MutableLiveData<Event<String>>()
    private val _viewState = MutableLiveData<OtpViewState>()

    val viewState: LiveData<OtpViewState> = _viewState
    val message: LiveData<Event<String>> = _message

    /**
     * Null emissions are ignored, and each non-null code is sent at once without checking its
     * length against otpLength.
     */
    private val smsBroadcastObserver = Observer<String> { otp ->
        if (otp != null) onOtpAutoParsed(otp)
    }

    init {
        loadVerification()
        // observeForever has no lifecycle owner, so this subscription lasts until onCleared
        // removes it.
        smsBroadcastListener.otpCode.observeForever(smsBroadcastObserver)
    }

    /**
     * Does not set isLoading. Until this succeeds viewState stays null, and an outcome that is
     * neither Success nor Failure leaves it untouched.
     */
    private fun loadVerification() = launch {
        when (val verificationResult = verificationPayloadUseCase.readVerificationPayload()) {
            is Outcome.Success -> {
                onVerificationReceived(verificationResult)
            }
            is Outcome.Failure -> {
                onVerificationCouldNotLoad(verificationResult)
            }
            else -> {}
        }
    }

    private fun onOtpAutoParsed(code: String) {
        sendCode(code)
    }

    /**
     * Shared by a failed first load and a failed resend; when the handler returns null, no message
     * is posted.
     */
    private fun onVerificationCouldNotLoad(verificationPayload: Outcome.Failure<VerificationPayload>) {
        authenticationErrorHandler.handleError(verificationPayload)
            ?.let { _message.value = Event(it) }
    }

    /**
     * Replaces the whole state, so after a resend the countdown restarts from the new payload's
     * seconds and the resend button is hidden again.
     */
    private fun onVerificationReceived(verificationPayload: Outcome.Success<VerificationPayload>) {
        _viewState.value = OtpViewState(
            isLoading = false,
            isResendVisible = false,
            nextResendRemainingTime = verificationPayload.result.nextResendTimeInSecond,
            otpLength = verificationPayload.result.otpLength
        )
    }

    private fun resendOtp() = launch {
        // While no state exists, copy on null keeps viewState null, so no loading flag appears.
        _viewState.value = _viewState.value?.copy(isLoading = true)
        val resendOtpResult = resendOtpUseCase.resendOtp()
        if (resendOtpResult is Outcome.Success) {
            onVerificationReceived(resendOtpResult)
        } else if (resendOtpResult is Outcome.Failure) {
            onVerificationCouldNotLoad(resendOtpResult)
        }
        // Runs after both branches, so loading is cleared even when the outcome matched neither.
        _viewState.value = _viewState.value?.copy(isLoading = false)
    }

    private fun sendCode(code: String) = launch {
        _viewState.value = _viewState.value?.copy(isLoading = true)
        when (val result = verificationUseCase.sendCode(code)) {
            is Outcome.Success -> {
                // Loading is still reset below once this callback returns.
                onPhoneVerified()
            }
            is Outcome.Failure -> {
                authenticationErrorHandler.handleError(result)
                    ?.let { _message.value = Event(it) }
            }
        }
        _viewState.value = _viewState.value?.copy(isLoading = false)
    }

    override fun onCleared() {
        super.onCleared()
        smsBroadcastListener.otpCode.removeObserver(smsBroadcastObserver)
    }

    fun onCloseClicked() {
        onCloseClicked.invoke()
    }

    fun onCodeTyped(code: String) {
        sendCode(code)
    }

    fun onCountDownFinished() {
        // Builds a new state instead of copying, so it also works when no payload ever loaded; in
        // that case otpLength falls back to 4.
        _viewState.value = OtpViewState(
            isLoading = false,
            isResendVisible = true,
            nextResendRemainingTime = null,
            otpLength = _viewState.value?.otpLength ?: DEFAULT_OTP_LENGTH
        )
    }

    fun onResendOtpClicked() {
        resendOtp()
    }

}
