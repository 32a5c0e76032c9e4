/*
 * Backs the insurance sale screen by exposing LiveData and single events from the car, IIN and
 * insurance sale repositories and forwarding price calculation and payment creation to the
 * insurance sale repository. It also tracks whether the phone the user types matches the user's
 * verified phone. On creation it starts loading the verified phone in its own coroutine scope, and
 * onPhoneTyped later compares ten-character input against that loaded value to drive the verified
 * mark. Each autocomplete call builds a fresh InsuranceAutocompleteUseCase that writes into the
 * same insurance sale repository the screen observes.
 */
package kz.raldanor.okauto.Reborn.Screens.Insurance.InsuranceSale

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kz.raldanor.okauto.GetViewerQuery
import kz.raldanor.okauto.Reborn.API.AppClasses.InsuranceSale.CalculateRequestModel
import kz.raldanor.okauto.Reborn.API.BaseClasses.Error
import kz.raldanor.okauto.Reborn.CommonComponents.Helpers.IntercomHelper
import kz.raldanor.okauto.Reborn.CommonComponents.SingleLiveEvent
import kz.raldanor.okauto.Reborn.Database.RoomDatabaseModels.Car
import kz.raldanor.okauto.Reborn.Database.RoomDatabaseModels.Iin
import kz.raldanor.okauto.Reborn.Database.RoomDatabaseModels.InsuranceSale
import kz.raldanor.okauto.Reborn.Repositories.CarRepository
import kz.raldanor.okauto.Reborn.Repositories.GraphQLRepositories.ViewerGQLRepository
import kz.raldanor.okauto.Reborn.Repositories.IinRepository
import kz.raldanor.okauto.Reborn.Repositories.InsuranceSaleRepository
import kz.raldanor.okauto.Reborn.Screens.Insurance.Autocomplete.InsuranceAutocompleteUseCase
import kz.raldanor.okauto.Reborn.Screens.Insurance.InsuranceSale.Model.InsuranceVerifiedPhoneState
import kz.raldanor.okauto.authorization.domain.usecase.VerifiedPhoneUseCase
import org.koin.java.KoinJavaComponent
import kotlin.coroutines.CoroutineContext

class InsuranceSaleViewModel(application: Application) : AndroidViewModel(application), CoroutineScope {

    /**
     * Resolved from Koin when the ViewModel is built, so Koin must already have
     * VerifiedPhoneUseCase registered by then.
     */
    private val verifiedPhoneUseCase: VerifiedPhoneUseCase = KoinJavaComponent.get(VerifiedPhoneUseCase::class.java)

    private val coroutineJob: CompletableJob = Job()

    /**
     * The Main dispatcher lets coroutines from launch assign LiveData.value directly, which must
     * happen on the main thread, and coroutineJob ties all of them to onCleared.
     */
    override val coroutineContext: CoroutineContext = coroutineJob + Dispatchers.Main

    // GQL Repo
    private val viewerGQLRepository = ViewerGQLRepository.instance

    private val _verifiedPhoneState = MutableLiveData<InsuranceVerifiedPhoneState>()
    private val _shouldShowVerifiedMark = MutableLiveData<Boolean>()
    val verifiedPhoneState: LiveData<InsuranceVerifiedPhoneState> = _verifiedPhoneState
    val shouldShowVerifiedMark: LiveData<Boolean> = _shouldShowVerifiedMark

    // DatabaseRepo
    private val iinRepository = IinRepository(application)
    private val carRepository =  CarRepository(application)
    private val insuranceSaleRepository =  InsuranceSaleRepository(application)

    var currentInsuranceSale: InsuranceSale? = null

    init {
        loadVerifiedPhone()
    }

    private fun checkPhoneVerification(phoneNumber: String) {
        // The state is null until loadVerifiedPhone has stored a phone, so input typed before
        // loading finishes, or when there is no verified phone, gives false.
        _shouldShowVerifiedMark.value = _verifiedPhoneState.value?.verifiedPhone?.isSamePhone(phoneNumber) ?: false
    }

    /**
     * If the use case returns null, the state stays unset and the mark is not set here. With a
     * phone, the mark is shown at once, before any typed input is compared.
     */
    private fun loadVerifiedPhone() = launch {
        verifiedPhoneUseCase.getVerifiedPhone()?.let {
            _verifiedPhoneState.value = InsuranceVerifiedPhoneState(it)
            _shouldShowVerifiedMark.value = true
        }
    }

    // Database
    fun getAllCars(): LiveData<List<Car>>{
         return carRepository.allCars
    }

    fun getAllDrivers(): LiveData<List<Iin>>{
        return iinRepository.getAllIins()
    }

    fun getInsuranceSaleRequest(): LiveData<InsuranceSale>{
        return insuranceSaleRepository.insuranceSaleRequest
    }

    /**
     * Runs the use case synchronously on the calling thread, parsing the JSON and writing through
     * insuranceSaleRepository, the same repository behind getInsuranceSaleRequest.
     */
    fun autocompleteData(viewer: GetViewerQuery.Viewer, autocompleteData: String) {
        val autocomplete = InsuranceAutocompleteUseCase(insuranceSaleRepository, viewer, autocompleteData)
        autocomplete.autocompleteInsurance()
    }

    fun saveInsuranceSale(insuranceSale: InsuranceSale){
        insuranceSaleRepository.insert(insuranceSale)
    }

    fun updateInsuranceSale(insuranceSale: InsuranceSale){
        insuranceSaleRepository.update(insuranceSale)
    }

    fun getViewerData(): MutableLiveData<GetViewerQuery.Viewer>{
        return viewerGQLRepository._getViewerData
    }

    fun calculateInsurancePrice(requestModel: CalculateRequestModel){
        insuranceSaleRepository.calculatePrice(requestModel)
    }

    fun getCalculateResponce(): SingleLiveEvent<JsonObject>{
        return insuranceSaleRepository.calculateResponce
    }

    fun getCalculateError(): SingleLiveEvent<Error>{
        return insuranceSaleRepository.calculateError
    }

    fun createPayment(calculationCacheKey: String){
        insuranceSaleRepository.createPayment(calculationCacheKey)
    }

    fun getCreatePaymentResponse(): SingleLiveEvent<JsonObject>{
        return insuranceSaleRepository.createPaymentResponse
    }

    fun getCreatePaymentError(): SingleLiveEvent<Error>{
        return insuranceSaleRepository.createPaymentError
    }

    override fun onCleared() {
        super.onCleared()
        // Cancelling the job stops loadVerifiedPhone if it is still suspended, so it cannot write
        // LiveData after the ViewModel is cleared.
        coroutineJob.cancel()
    }

    fun onPhoneTyped(extractedValue: String) {
        // A 10-character value shows the mark only when it matches the verified phone.
        if (extractedValue.length == 10) checkPhoneVerification(extractedValue)
        else _shouldShowVerifiedMark.value = false
    }

    /**
     * A null context passes a null message to showDialog, and id must be a string resource id.
     */
    fun sendMessage(context: Context?, id: Int){
        IntercomHelper().showDialog(context?.resources?.getString(id))
    }
}
