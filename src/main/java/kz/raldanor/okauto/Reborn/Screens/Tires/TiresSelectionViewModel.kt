package kz.raldanor.okauto.Reborn.Screens.Tires

import androidx.lifecycle.MutableLiveData
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kz.raldanor.okauto.authorization.domain.entity.Phone
import kz.raldanor.okauto.authorization.domain.usecase.VerifiedPhoneUseCase
import kz.raldanor.okauto.coroutinelifecycle.CoroutineViewModel

/**
 * Shared by the tyre screens of one activity: the picked sizes, city and amount, and the verified
 * phone for the application form.
 */
class TiresSelectionViewModel(
    private val verifiedPhoneUseCase: VerifiedPhoneUseCase,
    mainContext: CoroutineContext = Dispatchers.Main
) : CoroutineViewModel(mainContext) {

    val widthData = MutableLiveData<Int?>()
    val heightData = MutableLiveData<Int?>()
    val diameterData = MutableLiveData<Int?>()
    val cityData = MutableLiveData<String>()
    val amountData = MutableLiveData<Int>()

    val verifiedPhone = MutableLiveData<Phone>()
    val verifiedStatus = MutableLiveData<Boolean>()

    var pickedDiameter: Int? = null
        set(value) {
            field = value
            diameterData.value = value
        }

    var pickedCity: String? = null
        set(value) {
            field = value
            cityData.value = value
        }

    init {
        loadVerifiedPhone()
    }

    /**
     * A verified phone, when there is one, is shown with its mark at once.
     */
    private fun loadVerifiedPhone() = launch {
        verifiedPhoneUseCase.getVerifiedPhone()?.let {
            verifiedPhone.value = it
            verifiedStatus.value = true
        }
    }

    fun onPhoneTyped(extractedValue: String) {
        verifiedStatus.value = verifiedPhone.value?.isSamePhone(extractedValue) ?: false
    }
}
