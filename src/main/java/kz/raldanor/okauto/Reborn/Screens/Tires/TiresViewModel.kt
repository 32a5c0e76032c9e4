/*
 * Drives the paged tyre list from tireParameter. Every new parameter value maps to a new
 * repository listing, and switchMap exposes that listing's page list and network state. The
 * listing's retry and refresh callbacks serve the UI actions. Submitted applications go through
 * applicationParameter to the repository, and the response is exposed as application.
 */
package kz.raldanor.okauto.Reborn.Screens.Tires

import android.app.Application
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.PagedList
import kz.raldanor.okauto.Domain.entity.EcarApplcationResponse
import kz.raldanor.okauto.Domain.entity.TireApplicationParameter
import kz.raldanor.okauto.Domain.entity.TireModel
import kz.raldanor.okauto.Domain.entity.TireParameters
import kz.raldanor.okauto.Domain.repository.TiresRepository
import kz.raldanor.okauto.Reborn.paging.NetworkState
import kz.raldanor.okauto.type.EcarTyreSeason

/**
 * The tyre list follows tireParameter: each new parameter set asks the repository for a new listing.
 */
class TiresViewModel(
    application: Application,
    private val tiresRepository: TiresRepository
) : ViewModel() {

    private val controller = TiresController()

    /**
     * Starts with a default TireParameters, so the copy calls below always have a value to copy
     * from.
     */
    val tireParameter = MutableLiveData<TireParameters>(TireParameters())

    /**
     * Transformations.map runs only while tiresLiveData or viewState has an active observer. Until
     * then listing.value is null and retry or refresh does nothing.
     */
    private val listing = Transformations.map(tireParameter) { tiresRepository.getTires(it) }

    val tiresLiveData: LiveData<PagedList<TireModel>> = Transformations.switchMap(listing) { it.pagedList }
    val viewState: LiveData<NetworkState> = Transformations.switchMap(listing) { it.networkState }

    private val applicationParameter = MutableLiveData<TireApplicationParameter>()

    /**
     * The answer to the last submitted application.
     */
    val application: LiveData<EcarApplcationResponse> =
        Transformations.switchMap(applicationParameter) { tiresRepository.sendTireApplication(it) }

    fun isEmpty(): LiveData<Boolean> = tiresRepository.getTireEmptyState()

    fun onTireParameterUpdated(width: Int?, height: Int?, diameter: Int?) {
        // Replaces the three sizes together and keeps the season, which starts a new listing.
        tireParameter.value = tireParameter.value?.copy(width = width, height = height, diameter = diameter)
    }

    fun onTireSeasonChanged(season: EcarTyreSeason?) {
        // Changes only the season and keeps the sizes; any change triggers a fresh repository
        // query.
        tireParameter.value = tireParameter.value?.copy(tireSeason = season)
    }

    fun onRetryClicked() {
        listing.value?.retry?.invoke()
    }

    /**
     * Repeats only a load that failed; otherwise nothing happens.
     */
    fun onInternetConnected() {
        listing.value?.retry?.invoke()
    }

    fun onSwipeRefreshed() {
        // Reloads through the current listing's refresh, not by changing tireParameter.
        listing.value?.refresh?.invoke()
    }

    fun submitApplication(parameter: TireApplicationParameter) {
        // Each new parameter makes the repository send the application again, and the response
        // replaces the one in application.
        applicationParameter.value = parameter
    }

    fun sendMessage(context: Context, type: Int) {
        controller.sendMessage(context, type)
    }
}
