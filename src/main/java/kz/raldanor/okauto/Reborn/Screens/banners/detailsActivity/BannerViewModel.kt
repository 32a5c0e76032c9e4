package kz.raldanor.okauto.Reborn.Screens.banners.detailsActivity

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import kz.raldanor.okauto.GetConfigQuery
import kz.raldanor.okauto.Reborn.Repositories.ConfigRepository

/**
 * The banner details screen's view model: the offer with the given id, taken from the config that
 * every screen shares.
 */
class BannerViewModel(application: Application) : AndroidViewModel(application) {

    private val configRepository = ConfigRepository.instance
    private val offerId = MutableLiveData<String?>()

    /** Null when the config holds no offer with that id (or the id is null). */
    val offer: LiveData<GetConfigQuery.Offer?> = Transformations.switchMap(offerId) { id ->
        Transformations.map(configRepository.configData) { data ->
            data.config().offers().firstOrNull { it.id() == id }
        }
    }

    fun showOffer(id: String?) {
        offerId.value = id
        // A push or a link may open this screen before any other screen has loaded the config.
        if (configRepository.configData.value == null) configRepository.getConfig()
    }
}
