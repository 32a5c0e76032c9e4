/*
 * Shows the user's phone number on the settings screen in two ways. One is a verified phone that
 * is reloaded into LiveData each time the authorization status observer fires. The other is a
 * number read synchronously from the "UserData" preferences. Both paths use the same +7 mask. The
 * observer is registered in init and removed in onCleared, so the status object stops calling into
 * a cleared model.
 */
package kz.raldanor.okauto.Reborn.Screens.Settings

import android.content.Context
import android.content.SharedPreferences
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.redmadrobot.inputmask.helper.Mask
import com.redmadrobot.inputmask.model.CaretString
import java.util.Observer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kz.raldanor.okauto.R
import kz.raldanor.okauto.authorization.domain.usecase.AuthorizationStatusInteractor
import kz.raldanor.okauto.authorization.domain.usecase.VerifiedPhoneUseCase
import kz.raldanor.okauto.coroutinelifecycle.CoroutineViewModel
import org.koin.java.KoinJavaComponent

class SettingsViewModel: CoroutineViewModel(Dispatchers.Main) {

    private val settingsController = SettingsController()
    private val authorizationStatusUseCase = KoinJavaComponent.get(AuthorizationStatusInteractor::class.java)
    private val verifiedPhoneUseCase = KoinJavaComponent.get(VerifiedPhoneUseCase::class.java)

    /**
     * Both arguments from the observable are ignored. The instance is kept in a field so the same
     * object can be removed in onCleared.
     */
    private val authorizationObserver = Observer{_,_ ->
        onAuthorizationUpdated()
    }

    /**
     * Stays unset until the first authorization update, because init registers the observer
     * without loading the phone.
     */
    private val verifiedPhone = MutableLiveData<String>()
    private val phoneMask = Mask("+7 ([000]) [000]-[00]-[00]")

    init {
        authorizationStatusUseCase.addObserver(authorizationObserver)
    }

    private fun getFormattedPhoneNumber(userPhone: String): String {
        val caretString = CaretString(userPhone, userPhone.length)
        return phoneMask.apply(caretString, true).formattedText.string
    }

    private fun onAuthorizationUpdated() = launch {
        // If there is no verified phone or it has no formatted value, null is posted, which clears
        // the shown number.
        verifiedPhone.value = verifiedPhoneUseCase.getVerifiedPhone()
            ?.formattedPhone?.let { getFormattedPhoneNumber(it) }
    }

    override fun onCleared() {
        super.onCleared()
        authorizationStatusUseCase.deleteObserver(authorizationObserver)
    }

    fun getSavedPhoneNumber(context: Context): String? {
        val pref: SharedPreferences = context.getSharedPreferences("UserData", android.content.Context.MODE_PRIVATE)
        val emptyPhone = context.getString(R.string.emptyPhoneDefaultLable)
        // A missing key yields the empty-phone label, which is still passed through the mask. A
        // stored null becomes "".
        val phoneUser = pref.getString(USER_PHONE_KEY, emptyPhone) ?:""
        return getFormattedPhoneNumber(phoneUser)
    }

    fun phoneNumberExist(context: Context): Boolean {
        val pref: SharedPreferences = context.getSharedPreferences("UserData", android.content.Context.MODE_PRIVATE)
        // Presence is tested under the key named by the defaultPhoneNumber resource. The stored
        // value itself is never read.
        return pref.contains(context.getString(R.string.defaultPhoneNumber))
    }

    fun setOnclickListener (view: View, context: Context) {
        view.setOnClickListener { settingsController.handleItemClick(it, context) }
    }

    fun verifiedPhone(): LiveData<String> = verifiedPhone

    private companion object {

        private const val USER_PHONE_KEY = "userPhone"

    }

}
