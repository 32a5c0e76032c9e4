/*
 * Confirms a phone number with a one-time code. On creation it loads a stored phone, requests a
 * code for it, and publishes the result through LiveData: the verification payload, a loading
 * flag, error messages and a resend-button state. Each request runs as a coroutine on the main
 * dispatcher and sets isLoading to true before its work and false after it. The view sends
 * countdown ticks back through onCountingDown and onCountDownFinished, and it reports typed codes.
 * The two private fields remainingTime and isCodeInvalid are the shared state that
 * updateResendCodeViewState folds into one ResendCodeState.
 */
package kz.raldanor.okauto.Reborn.Screens.payment.phoneConfirmation

import android.text.SpannableStringBuilder
import android.util.Log

import androidx.lifecycle.MutableLiveData

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import kz.raldanor.okauto.authorization.domain.entity.Phone
import kz.raldanor.okauto.authorization.domain.entity.PhoneValidation
import kz.raldanor.okauto.authorization.domain.entity.VerificationPayload
import kz.raldanor.okauto.authorization.domain.usecase.ResendOtpUseCase
import kz.raldanor.okauto.authorization.domain.usecase.SendOtpUseCase
import kz.raldanor.okauto.authorization.domain.usecase.VerificationUseCase
import kz.raldanor.okauto.authorization.domain.usecase.VerifiedPhoneUseCase
import kz.raldanor.okauto.authorization.presentation.error.AuthenticationErrorHandler
import kz.raldanor.okauto.core.Outcome
import kz.raldanor.okauto.coroutinelifecycle.CoroutineViewModel
import kz.raldanor.okauto.coroutinelifecycle.Event

class PaymentPhoneConfirmationViewModel(
    private val controller: PaymentPhoneConfirmationController,
    private val verifiedPhoneUseCase: VerifiedPhoneUseCase,
    private val sendOtpUseCase: SendOtpUseCase,
    private val resendOtpUseCase: ResendOtpUseCase,
    private val verificationUseCase: VerificationUseCase,
    private val authenticationErrorHandler: AuthenticationErrorHandler
): CoroutineViewModel(Dispatchers.Main) {

    companion object {
        private const val TIME_FORMAT = "mm:ss"
        private const val UNDEFINED_REMAINING_TIME = 0L
        private val TAG = this::class.java.simpleName
    }

    /**
     * Set to true by a failed verification, and cleared by a successful one or by a resend click.
     */
    private var isCodeInvalid: Boolean = false
    /**
     * Holds milliseconds left before a resend is allowed. A value of 0 means no countdown is
     * running.
     */
    private var remainingTime: Long = UNDEFINED_REMAINING_TIME

    val resendCodeState = MutableLiveData<ResendCodeState>()
    val verificationPayload = MutableLiveData<VerificationPayload>()
    val verifiedPhone = MutableLiveData<Phone>()
    val codeVerified = MutableLiveData<Event<Boolean>>()

    val isLoading = MutableLiveData<Boolean>()
    val errorMessage = MutableLiveData<Event<String>>()

    /**
     * Formats a millisecond duration as minutes and seconds. The UTC zone stops the local offset
     * from shifting the value, so 90000 ms prints as 01:30.
     */
    private val timeFormat by lazy {
        SimpleDateFormat(TIME_FORMAT, Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("UTC") }
    }

    val changeNumberText: SpannableStringBuilder = controller.changeNumberText

    init {
        // Keeps the view in a neutral state until the first request finishes.
        resendCodeState.value = ResendCodeState.None
        loadPhoneNumber()
    }

    /**
     * If no verified phone is returned, no code is requested and verifiedPhone stays unset.
     */
    private fun loadPhoneNumber() = launch {
        verifiedPhoneUseCase.getVerifiedPhone()?.let { phone ->
            verifiedPhone.value = phone
            sendOtpRequest(phone)
        }
    }

    private suspend fun sendOtpRequest(phone: Phone) {
        isLoading.value = true
        sendOtpUseCase.send(phone).let { outcome ->
            when (outcome) {
                is Outcome.Success -> {
                    verificationPayload.value = outcome.result
                    // The server gives the delay in seconds and the countdown works in
                    // milliseconds, so 60 becomes 60000 and is shown as 01:00.
                    remainingTime = TimeUnit.SECONDS.toMillis(outcome.result.nextResendTimeInSecond)
                    updateResendCodeViewState()

                }

                is Outcome.Failure -> {
                    Log.e(TAG, outcome.exception.localizedMessage, outcome.exception)
                    // handleError may return null, and then errorMessage is set to null rather
                    // than to an Event.
                    errorMessage.value = authenticationErrorHandler.handleError(outcome)?.let(::Event)
                }
            }
        }
        isLoading.value = false
    }

    /**
     * Unlike sendOtpRequest, this takes no phone and relies on whatever resendOtpUseCase already
     * holds.
     */
    private fun resendOtp() = launch {
        isLoading.value = true
        resendOtpUseCase.resendOtp().let { outcome ->
            when (outcome) {
                is Outcome.Success -> {
                    verificationPayload.value = outcome.result
                    remainingTime = TimeUnit.SECONDS.toMillis(outcome.result.nextResendTimeInSecond)
                    updateResendCodeViewState()
                }

                is Outcome.Failure -> {
                    Log.e(TAG, outcome.exception.localizedMessage, outcome.exception)
                    errorMessage.value = authenticationErrorHandler.handleError(outcome)?.let(::Event)
                }
            }
        }
        isLoading.value = false
    }

    private fun sendCode(otp: String) = launch {
        isLoading.value = true
        verificationUseCase.sendCode(otp).let { outcome ->
            when (outcome) {
                is Outcome.Success -> {
                    isCodeInvalid = false
                    codeVerified.value = Event(true)
                }

                is Outcome.Failure -> handleSendCodeError(outcome)
            }
        }
        isLoading.value = false
    }

    /**
     * The state update keeps any running countdown, so the view shows either the invalid-code
     * variant with its timer or the plain invalid-code state.
     */
    private fun handleSendCodeError(outcome: Outcome.Failure<PhoneValidation>) {
        isCodeInvalid = true
        errorMessage.value = authenticationErrorHandler.handleError(outcome)?.let(::Event)
        updateResendCodeViewState()
    }

    private fun updateResendCodeViewState() {
        // With 30000 ms left and a wrong code, this gives InvalidCodeResendAfter("00:30"). A
        // negative remainingTime matches no earlier branch and falls through to None.
        resendCodeState.value = when {
            remainingTime > 0 && isCodeInvalid -> ResendCodeState.InvalidCodeResendAfter(timeFormat.format(remainingTime))
            remainingTime > 0 && !isCodeInvalid -> ResendCodeState.CanResendAfter(timeFormat.format(remainingTime))
            remainingTime == 0L && isCodeInvalid -> ResendCodeState.InvalidCode
            remainingTime == 0L && !isCodeInvalid -> ResendCodeState.CanResend
            else -> ResendCodeState.None
        }
    }

    fun onCodeTyped(code: String) {
        // Typing is ignored until a payload with otpLength has arrived.
        val length = verificationPayload.value?.otpLength ?: return
        // Only an exact length match sends the code, so shorter or longer input makes no request.
        if (code.length == length) sendCode(code)
    }

    fun onCountDownFinished() {
        remainingTime = UNDEFINED_REMAINING_TIME
        updateResendCodeViewState()
    }

    /**
     * Each tick from the view's timer overwrites remainingTime and refreshes the displayed time.
     */
    fun onCountingDown(millisUntilFinished: Long) {
        remainingTime = millisUntilFinished
        updateResendCodeViewState()
    }

    fun onResendClicked() {
        // Both fields are reset before the request, but resendCodeState changes only when the
        // resend succeeds. On failure only an error message is set.
        isCodeInvalid = false
        remainingTime = UNDEFINED_REMAINING_TIME
        resendOtp()
    }

    fun openSettingsScreen() {
        controller.openSettingsScreen()
    }

}
