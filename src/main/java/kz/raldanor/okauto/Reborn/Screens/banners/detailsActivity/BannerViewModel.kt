package kz.raldanor.okauto.Reborn.Screens.banners.detailsActivity

import android.app.Application
import androidx.lifecycle.AndroidViewModel

/**
 * The banner details screen's view model. No screen of the app reads a member of it yet, so it
 * holds only the application the main module hands it.
 */
class BannerViewModel(application: Application) : AndroidViewModel(application)
