/*
 * Backs the phone-login screen. Submitting a phone first checks on the main dispatcher whether
 * that number is already verified: a verified number posts an error to the repository's
 * phone-error event, and only an unverified one is sent through the repository. Code submission,
 * OTP arrival and response events live in the repository and are exposed here, so observers
 * subscribe through this model. Keyboard, snackbar and SMS-retriever work is forwarded to the
 * controller.
 */
package kz.raldanor.okauto.Reborn.Screens.PhoneAuth

import android.content.Context
import android.view.View
import com.redmadrobot.inputmask.helper.Mask
import com.redmadrobot.inputmask.model.CaretString
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kz.raldanor.okauto.R
import kz.raldanor.okauto.Reborn.API.BaseClasses.Error
import kz.raldanor.okauto.Reborn.CommonComponents.SingleLiveEvent
import kz.raldanor.okauto.Reborn.Repositories.PhoneAuthRepository
import kz.raldanor.okauto.authorization.domain.entity.Phone
import kz.raldanor.okauto.authorization.domain.usecase.VerifiedPhoneUseCase
import kz.raldanor.okauto.core.ResourceManager
import kz.raldanor.okauto.coroutinelifecycle.CoroutineViewModel
import org.koin.java.KoinJavaComponent

class PhoneAuthViewModel : CoroutineViewModel(Dispatchers.Main) {

    /**
     * The getter reads the repository field on each access, so this model holds no copy of the
     * event.
     */
    val authPhoneNumberResponce: SingleLiveEvent<String>
        get() = repository.authPhoneNumberResponce

    private val repository = PhoneAuthRepository.getInstance()

    private val controller = PhoneAuthController()

    /**
     * Resolved from Koin when the model is constructed, so both types must be registered before
     * the screen creates it.
     */
    private val verifiedPhoneUseCase: VerifiedPhoneUseCase = KoinJavaComponent.get(VerifiedPhoneUseCase::class.java)
    private val resourceManager: ResourceManager = KoinJavaComponent.get(ResourceManager::class.java)

    fun getDefaultPhoneNumber(context: Context): String {
        val userPhone = controller.getDefaultPhoneNumber(context)
        val defaultFormat = Mask("+7 ([000]) [000]-[00]-[00]")
        // With the caret at the end of the raw number, the whole string is formatted into the +7
        // mask.
        return defaultFormat.apply(CaretString(userPhone, userPhone.length), true).formattedText.string
    }

    fun getSubmitCodeError(): SingleLiveEvent<Error> = repository.submitCodeError

    fun getSubmitCodeResponse(): SingleLiveEvent<String> = repository.submitCodeResponce

    fun getSubmitPhoneError(): SingleLiveEvent<Error> = repository.authPhoneNumberError

    fun hideKeyboard(context: Context, view: View) = controller.hideKeyboard(context, view)

    fun otpCodeRecieved(): SingleLiveEvent<String> = repository.otpCode

    fun phoneNumberExist(context: Context): Boolean =
            controller.phoneNumberExist(context)

    fun setUpSmsRetrieverClient(context: Context) =
            controller.requestSmsRetriever(context)

    fun showMessage(context: Context, rootView: View, message: String, buttonLable: String) =
            controller.showSnackBar(context, rootView, message, buttonLable)

    fun submitAuthCode(payLoad: String, code: String) {
        repository.submitCode(payLoad, code)
    }

    fun submitPhone(phone: String) {
        checkVerifiedPhone(phone)
    }

    fun updateDefaultPhoneNumber(phone: String) {
        // Fire-and-forget: the function returns before the phone is stored.
        launch {
            verifiedPhoneUseCase.setVerified(Phone(phone))
        }
    }

    /**
     * Returns the Job.
     */
    private fun checkVerifiedPhone(phoneNumber: String) = launch {
        val isVerified = verifiedPhoneUseCase.isVerified(Phone(phoneNumber))
        if (isVerified) {
            val errorMessage = resourceManager.getString(R.string.login_phone_already_verified)
            // Assigning the value directly is allowed because this coroutine runs on
            // Dispatchers.Main.
            getSubmitPhoneError().value = Error().apply { message = errorMessage }
        } else {
            repository.authPhoneNumber(phoneNumber)
        }
    }
}
